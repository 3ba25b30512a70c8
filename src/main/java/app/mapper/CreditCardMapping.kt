/*
 * Copies a client's stored credit card into a cache row. The site and client ids come from the
 * caller rather than from the card, and every other field is copied as is.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedClientCreditCard
import com.weldaza.fma.model.ClientCreditCard

fun ClientCreditCard.toEntity(siteId: String, clientId: String): CachedClientCreditCard =
    CachedClientCreditCard(
        siteId = siteId,
        clientId = clientId,
        cardType = this.cardType,
        lastFour = this.lastFour,
        cardHolder = this.cardHolder,
        expMonth = this.expMonth,
        expYear = this.expYear,
        address = this.address,
        city = this.city,
        state = this.state,
        postalCode = this.postalCode
    )
