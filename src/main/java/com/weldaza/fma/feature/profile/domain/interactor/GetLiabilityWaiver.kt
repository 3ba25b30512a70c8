/*
 * Loads the liability waiver from the site configuration of the subscriber behind the currently
 * selected location.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.LiabilityWaiverEntity
import app.model.UseCase
import app.repository.SiteDataRepository

class GetLiabilityWaiver(
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberProfileConfigurationRepository: SiteDataRepository
) : UseCase<Unit, LiabilityWaiverEntity> {
    override suspend fun invoke(param: Unit?): LiabilityWaiverEntity {
        val subscriberId = selectedLocationSubscriberId.fetchSubscriberId()
        // The param is ignored, so the result depends only on the selected location's subscriber
        // id, which is converted with toInt for the lookup.
        return subscriberProfileConfigurationRepository.getSiteConfig(subscriberId.toInt())
    }
}
