/*
 * Fetches a client's ClientCreditCard for a site and clears stored cards; source is non-null, so
 * callers must pick a DataSource.
 */
package app.repository

import app.model.StringId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard

interface CreditCardRepository {
    suspend fun getClientCreditCard(
        clientId: SubscriberClientId,
        siteId: StringId,
        source: DataSource
    ): ClientCreditCard

    suspend fun clearCreditCards()
}
