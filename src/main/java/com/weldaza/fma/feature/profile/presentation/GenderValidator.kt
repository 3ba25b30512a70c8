/*
 * Validates the profile's gender choice in two modes that share one lookup of whether gender is
 * required. Lenient mode accepts any option whose name is not blank, and it asks whether gender is
 * required only when the field is empty. Strict mode checks the requirement first, then matches
 * the value against the gender options fetched with a default request. Failures are reported with
 * one of the two error objects declared at the end.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.model.GenderOption
import request.GenderOptionsRequest

class GenderValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getGenderOptions: GetGenderOptions,
) : ProfileFieldValidator<GenderOption?> {

    override suspend fun validate(
        field: FieldState<GenderOption?>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult = when (mode) {
        ProfileFieldValidator.ValidationMode.STRICT -> validateStrict(field)
        ProfileFieldValidator.ValidationMode.LENIENT -> validateLenient(field)
    }

    private fun isMissing(field: FieldState<GenderOption?>): Boolean = !isFilled(field)

    /**
     * A null value yields a null name, so it counts as unfilled, the same as a blank name.
     */
    private fun isFilled(field: FieldState<GenderOption?>): Boolean = !field.value?.name.isNullOrBlank()

    private suspend fun isRequired(): Boolean = getRequiredSubscriberProfileFields().gender

    /**
     * A filled value passes without checking it against the options, and the requirement is
     * fetched only when the value is empty.
     */
    private suspend fun validateLenient(field: FieldState<GenderOption?>): ValidationResult = when {
        isFilled(field) -> ValidationResult.Valid
        !isRequired() -> ValidationResult.Valid
        else -> ValidationResult.Invalid(RequiredError)
    }

    private suspend fun validateStrict(field: FieldState<GenderOption?>): ValidationResult {
        // When gender is not required, strict mode passes even an empty or unknown value.
        if (!isRequired()) return ValidationResult.Valid

        val options = getGenderOptions(GenderOptionsRequest())

        return when {
            // With no options to compare against, any value passes.
            options.isEmpty() -> ValidationResult.Valid
            options.contains(field.value) -> ValidationResult.Valid
            // The missing check runs after the match, so a filled value not in the list gives
            // InvalidGenderOption, while an empty one gives RequiredError.
            isMissing(field) -> ValidationResult.Invalid(RequiredError)
            else -> ValidationResult.Invalid(InvalidGenderOption)
        }
    }

    object RequiredError : ProfileEditorValidator.ValidationError

    object InvalidGenderOption : ProfileEditorValidator.ValidationError
}
