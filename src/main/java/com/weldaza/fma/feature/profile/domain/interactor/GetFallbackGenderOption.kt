package com.weldaza.fma.feature.profile.domain.interactor

import app.model.GenderOption
import app.model.UseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** The gender option of the selected studio used when the studio's options can't be read for the user. */
class GetFallbackGenderOption(
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<GetFallbackGenderOptionParam, GenderOption> {

    override suspend fun invoke(param: GetFallbackGenderOptionParam?): GenderOption {
        // With no parameter, the option's defaults are used.
        val option = param ?: GetFallbackGenderOptionParam()
        // Only the site comes from the selected studio. Every other value comes from the
        // parameter.
        return GenderOption(
            id = option.id,
            siteId = getSelectedLocationSubscriberId.fetchSubscriberId().toInt(),
            name = option.name,
            isActive = option.isActive,
            isSystem = option.isSystem,
        )
    }
}
