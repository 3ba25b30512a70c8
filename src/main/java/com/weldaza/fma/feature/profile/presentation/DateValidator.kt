/*
 * Validates a date field against an inclusive minDate to maxDate range, but only when the
 * isRequired predicate flags it among the subscriber's required profile fields; otherwise any date
 * passes.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator.ValidationMode
import java.time.LocalDate
import app.model.SubscriberProfileRequiredFieldsEntity

class DateValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val minDate: LocalDate,
    private val maxDate: LocalDate,
    private val isRequired: (SubscriberProfileRequiredFieldsEntity) -> Boolean
) : ProfileFieldValidator<LocalDate> {

    override suspend fun validate(
        field: FieldState<LocalDate>,
        mode: ValidationMode
    ): ValidationResult {
        // Required fields are read on every call, and isRequired picks which flag governs this
        // date.
        val requiredFields = getRequiredSubscriberProfileFields()
        return if (isRequired(requiredFields)) {
            when {
                // LocalDate.MAX stands for a date that was never entered
                field.value == LocalDate.MAX -> ValidationResult.Invalid(ProfileEditorValidator.Missing)
                // The MAX check must come first, because LocalDate.MAX is after any maxDate and
                // would otherwise be reported as AfterMax; isBefore is strict, so minDate itself
                // is valid.
                field.value.isBefore(minDate) -> ValidationResult.Invalid(DateValidationError.BeforeMin)
                field.value.isAfter(maxDate) -> ValidationResult.Invalid(DateValidationError.AfterMax)
                else -> ValidationResult.Valid
            }
        } else {
            ValidationResult.Valid
        }
    }
}
