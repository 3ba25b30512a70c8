package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FindCountriesRequest as CountryRequest
import app.data.params.GetUserRegionParam
import app.model.FindProvincesRequest as ProvinceRequest
import app.mapper3.findByCode
import app.mapper3.findByLocale
import app.mapper3.findClassByCode
import app.model.UseCase
import app.repository.GeoRepository
import app.state.SubscriberClientProfileState
import com.weldaza.fma.feature.profile.domain.UserRegion
import locale.orDefault

/**
 * Resolves the user's country and province into a strong typed [UserRegion] object, i.e.
 * [UserRegion.country] and [UserRegion.province].
 *
 * If [GetUserRegionParam.subscriberClientProfile] isn't provided in [GetUserRegionParam] then
 * the selected subscriber client profile is loaded.
 *
 * The country is matched by the profile's country code; if none matches, the locale in
 * [GetUserRegionParam] is used instead.
 *
 * The province is only resolved when the profile has a non-blank state and the state field is
 * required; otherwise [UserRegion.province] is null.
 */
class GetUserRegion(
    private val worldRegionsRepository: GeoRepository,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
) : UseCase<GetUserRegionParam, UserRegion> {

    override suspend fun invoke(param: GetUserRegionParam?): UserRegion {
        requireNotNull(param) { "Missing GetUserRegionParam" }

        val locale = param.locale.orDefault()

        // A profile passed in the param wins; any non-Success profile state gives null, which
        // leaves the country to the locale and the province null.
        val cachedSubscriberProfile = param.subscriberClientProfile
            ?: getSelectedSubscriberClientProfile()
                .let { it as? SubscriberClientProfileState.Success }?.profile

        val countries = worldRegionsRepository.getCountriesSuspend(CountryRequest())
        // When no profile code matches, or there is no profile, the locale decides the country.
        val country = countries.findByCode(cachedSubscriberProfile?.countryCode)
            ?: countries.findByLocale(locale)

        // A missing or blank state returns before the required-fields check and the province
        // request.
        val stateCode = cachedSubscriberProfile?.state?.takeUnless { it.isBlank() }
            ?: return UserRegion(country, null)

        if (!getRequiredSubscriberProfileFields().state) {
            return UserRegion(country, null)
        }

        // Provinces are looked up for the resolved country, which may be the locale fallback; a
        // null province list gives a null province.
        val province = worldRegionsRepository.getProvincesSuspend(ProvinceRequest(country))
            ?.findClassByCode(stateCode)

        return UserRegion(country, province)
    }
}
