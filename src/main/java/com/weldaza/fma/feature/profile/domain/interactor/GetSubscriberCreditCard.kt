/*
 * Fetches the card on file for a studio client from the remote source. The site is always the
 * selected studio's subscriber id, whatever the request carries beyond the client id.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.CreditCardRepository
import app.repository.DataSource
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.model.ClientCreditCard
import n5.SubscriberCreditCardRequest

/** The card a client of the selected studio has on file there. */
class GetSubscriberCreditCard(
    private val creditCardRepository: CreditCardRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<SubscriberCreditCardRequest, ClientCreditCard?> {

    override suspend fun invoke(param: SubscriberCreditCardRequest?): ClientCreditCard? {
        // Without a request there is no client id, so null comes back without calling the
        // repository.
        val request = param ?: return null
        return creditCardRepository.getClientCreditCard(
            clientId = request.subscriberClientId,
            siteId = getSelectedLocationSubscriberId.fetchSubscriberId(),
            source = DataSource.DataSourceRemote,
        )
    }
}
