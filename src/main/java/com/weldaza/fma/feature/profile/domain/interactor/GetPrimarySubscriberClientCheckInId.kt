/*
 * Looks up the subscriber client check-in id for the primary user's business link, using that
 * link's client and site ids as the repository key.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.SubscriberCheckInRepository
import com.weldaza.fma.core.domain.SubscriberClientCheckInId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetPrimaryUserBusinessLink

class GetPrimarySubscriberClientCheckInId(
    private val getPrimaryUserBusinessLink: GetPrimaryUserBusinessLink,
    private val checkInIdRepository: SubscriberCheckInRepository
) : UseCase<Unit, SubscriberClientCheckInId?> {

    /**
     * Returns null without calling the repository when there is no primary business link or it
     * carries no businessLink; the param is ignored.
     */
    override suspend fun invoke(param: Unit?): SubscriberClientCheckInId? {
        return getPrimaryUserBusinessLink()
            ?.businessLink
            ?.let { userBusinessLink ->
                checkInIdRepository.getSubscriberClientCheckInId(
                    clientId = userBusinessLink.clientId,
                    siteId = userBusinessLink.siteId
                )
            }
    }
}
