/*
 * Validates a country and province pair. When the state field is not required, the province must
 * be absent. Otherwise a country must be present, and the province is checked against the list the
 * geo repository returns for that country. Each failure maps to its own object in the sealed error
 * hierarchy.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.model.Country
import app.model.Province2
import app.repository.GeoRepository
import app.model.FindProvincesRequest as ProvinceRequest

/**
 * Validates the combined `Country`/`Province` field against the required profile fields
 * and the provinces known for the selected country. The validation mode is not taken into account.
 */
class ProvinceValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val worldRegionsRepository: GeoRepository,
) : ProfileFieldValidator<Pair<Country?, Province2?>> {

    override suspend fun validate(
        field: FieldState<Pair<Country?, Province2?>>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult {
        val country = field.value.first
        val province = field.value.second

        // When the state field is not required, the country is not checked at all. Only a set
        // province fails here, with ProvinceNotRequired.
        if (!getRequiredSubscriberProfileFields().state) {
            return if (field.value.second == null) {
                ValidationResult.Valid
            } else {
                ValidationResult.Invalid(ProvinceError.ProvinceNotRequired)
            }
        }

        return when {
            // A missing country is reported before any provinces are fetched.
            country == null -> ValidationResult.Invalid(ProvinceError.MissingCountry)
            else ->
                when (val provinces = worldRegionsRepository.getProvincesSuspend(ProvinceRequest(country))) {
                    // A null result and an empty list both mean the country has no provinces. For
                    // example, a null province then passes, while a set one gives
                    // UnexpectedProvince. The empty-list branch matches by equality, so any empty
                    // list takes it.
                    null, emptyList<Province2>() -> if (province == null) {
                        ValidationResult.Valid
                    } else {
                        ValidationResult.Invalid(ProvinceError.UnexpectedProvince)
                    }
                    else ->
                        when {
                            // The country has provinces, so one must be chosen.
                            province == null -> ValidationResult.Invalid(ProvinceError.ProvinceRequired)
                            // The match uses Province2 equality, so the chosen province must equal
                            // one of the fetched entries.
                            provinces.contains(province) -> ValidationResult.Valid
                            else -> ValidationResult.Invalid(ProvinceError.InvalidProvince)
                        }
                }
        }
    }

    /**
     * Because the class is sealed, a when over ProvinceError can be exhaustive across these five
     * cases.
     */
    sealed class ProvinceError : ProfileEditorValidator.ValidationError {
        object ProvinceNotRequired : ProvinceError()

        object MissingCountry : ProvinceError()
        object ProvinceRequired : ProvinceError()
        object InvalidProvince : ProvinceError()
        object UnexpectedProvince : ProvinceError()
    }
}
