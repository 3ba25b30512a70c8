/*
 * Loads a client's card on file from the client's record and writes it to the cache before
 * returning it.
 */
package com.weldaza.fma.core.data

import app.mapper.toEntity
import app.model.StringId
import app.repository.CreditCardRepository
import app.repository.DataSource
import com.weldaza.fma.core.data.cache.ClientCreditCardDao
import com.weldaza.fma.core.data.remote.ClientFetcher
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard
import requestparams.CheckoutContent

/** A studio client's card on file, read with the client's record at the site and kept in the cache. */
class ClientCreditCardRepositoryImpl(
    private val clientFetcher: ClientFetcher,
    private val clientCreditCardDao: ClientCreditCardDao,
) : CreditCardRepository {

    override suspend fun getClientCreditCard(
        clientId: SubscriberClientId,
        siteId: StringId,
        source: DataSource
    ): ClientCreditCard {
        // When the client or its card is missing, an empty ClientCreditCard is returned and cached
        // in its place, so callers always get a card object rather than null.
        val card = clientFetcher.fetchClient(CheckoutContent(clientId.value, siteId.value, 0))?.clientCreditCard
            ?: ClientCreditCard()
        clientCreditCardDao.insertOrUpdate(card.toEntity(siteId.value, clientId.value))
        return card
    }

    /**
     * Removes the cached cards of every client and site, not just one client's.
     */
    override suspend fun clearCreditCards() {
        clientCreditCardDao.deleteAll()
    }
}
