/*
 * Looks up the subscriber info of the selected location and reports its consumer identity flag.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.UseCase
import app.repository.SubscriberInfoRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** Whether the selected location's subscriber (site) has consumer identities, which related users need. */
class GetHasConsumerIdentity(
    private val subscriberInfoRepository: SubscriberInfoRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<Unit, Boolean> {
    override suspend fun invoke(param: Unit?): Boolean {
        val siteId = getSelectedLocationSubscriberId.fetchSubscriberId()
        // A subscriber info that cannot be found gives false; the param is never read.
        return subscriberInfoRepository.getSubscriberInfo(siteId.value)?.hasConsumerIdentity ?: false
    }
}
