/*
 * Finds which subscriber profile fields are required by getting the selected location's subscriber
 * id and asking the site data repository for that site's info.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.SubscriberProfileRequiredFieldsEntity
import app.model.UseCase
import app.repository.SiteDataRepository

class GetRequiredSubscriberProfileFields(
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val subscriberProfileConfigurationRepository: SiteDataRepository,
) : UseCase<Unit, SubscriberProfileRequiredFieldsEntity> {

    override suspend fun invoke(param: Unit?): SubscriberProfileRequiredFieldsEntity {
        val id = getSubscriberId.fetchSubscriberId()
        // The id is converted to Int, and the repository result is returned directly as the
        // required-fields entity.
        return subscriberProfileConfigurationRepository.getSiteInfo(id.toInt())
    }
}
