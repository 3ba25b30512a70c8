/*
 * Copies a cached client credit card's nine fields one to one into the ClientCreditCard model,
 * without changing or checking any value.
 */
package app.mapper3

import com.weldaza.fma.core.data.cache.entities.CachedClientCreditCard
import com.weldaza.fma.model.ClientCreditCard

fun CachedClientCreditCard.toClientCreditCard(): ClientCreditCard {
    return ClientCreditCard(
        cardType = cardType,
        lastFour = lastFour,
        cardHolder = cardHolder,
        expMonth = expMonth,
        expYear = expYear,
        address = address,
        city = city,
        state = state,
        postalCode = postalCode
    )
}
