/*
 * Resolves a check-in id from the client id in the params and the selected location's subscriber
 * id, which the repository receives as its site id.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.SubscriberCheckInRepository
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import request.ClientCheckInParams

/**
 * Interactor that fetches the subscriberClientCheckInId for the client in the given params.
 */
class GetSubscriberClientCheckInId(
    private val checkInIdRepository: SubscriberCheckInRepository,
    private val getSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<ClientCheckInParams?, SubscriberClientCheckInId?> {
    override suspend fun invoke(param: ClientCheckInParams?): SubscriberClientCheckInId? {
        // Null params or a missing client id return null before the subscriber id is fetched or
        // the repository is called.
        val clientCheckIn = param ?: return null
        val clientId = clientCheckIn.clientId ?: return null
        val subscriberId = getSubscriberId.fetchSubscriberId()
        return checkInIdRepository.getSubscriberClientCheckInId(
            clientId = clientId,
            siteId = subscriberId,
        )
    }
}
