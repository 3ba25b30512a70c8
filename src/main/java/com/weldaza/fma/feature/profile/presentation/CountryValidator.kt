/*
 * Validates a profile country field by fetching the supported countries from the geo repository
 * and checking membership, reporting a missing or an unsupported country as distinct errors.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator.ValidationMode
import app.model.Country
import app.model.FindCountriesRequest as CountryParam
import app.repository.GeoRepository

class CountryValidator(
    private val worldRegionsRepository: GeoRepository
) : ProfileFieldValidator<Country?> {

    override suspend fun validate(
        field: FieldState<Country?>,
        mode: ValidationMode
    ): ValidationResult {
        // Fetched with a default request on every call, before the null check; mode does not
        // affect the result.
        val countries = worldRegionsRepository.getCountriesSuspend(CountryParam())
        return when {
            field.value == null -> ValidationResult.Invalid(CountryValidationResult.Missing)
            // Membership uses Country's equals, and any non-null value absent from the list is
            // Unsupported.
            countries.contains(field.value) -> ValidationResult.Valid
            else -> ValidationResult.Invalid(CountryValidationResult.Unsupported)
        }
    }

    sealed class CountryValidationResult : ProfileEditorValidator.ValidationError {
        data object Unsupported : CountryValidationResult()
        data object Missing : CountryValidationResult()
    }
}
