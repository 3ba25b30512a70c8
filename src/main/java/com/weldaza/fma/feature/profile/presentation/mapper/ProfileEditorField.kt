/*
 * Turns text, boolean and date FieldStates into view models, mapping an Invalid result to an error
 * string and an Unset field to a null entity.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.profile.presentation.BooleanFieldView
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ProfileBirthDateView
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator.ValidationError
import com.weldaza.fma.feature.profile.presentation.StringFieldView
import java.time.LocalDate
import java.time.format.DateTimeFormatter

internal fun FieldState<String>.toTextFieldPresentation(
    required: Boolean,
    errorMapper: (ValidationError) -> String
): StringFieldView {
    // Visibility and enablement both follow required, so a text field that is not required is
    // hidden and disabled.
    return StringFieldView(
        isVisible = required,
        isEnabled = required,
        error = mapValidated(errorMapper),
        displayValue = valueIfSet,
        entity = valueIfSet
    )
}

internal fun FieldState<Boolean>.toBooleanFieldPresentation(
    errorMapper: (ValidationError) -> String
): BooleanFieldView {
    // displayValue takes the raw value even when Unset, while entity is null in that case.
    return BooleanFieldView(
        isVisible = true,
        isEnabled = true,
        error = mapValidated(errorMapper),
        displayValue = value,
        entity = valueIfSet
    )
}

internal fun FieldState<LocalDate>.toPresentation(
    required: Boolean,
    formatter: DateTimeFormatter,
    minDate: LocalDate,
    maxDate: LocalDate,
    genericErrorMapper: (ValidationError) -> String,
    dateErrorMapper: (DateValidationError) -> String
): ProfileBirthDateView {
    // Read once so that entity and text agree; Unset gives null for both.
    val dateValue = valueIfSet
    // LocalDate.MAX stands for an empty date and gets no text
    val originalText = dateValue
        ?.takeIf { it != LocalDate.MAX }
        ?.format(formatter)
    // Date-specific errors go to dateErrorMapper and all others to genericErrorMapper. For
    // example, an Unset field gives a null entity, text and error, while LocalDate.MAX keeps its
    // entity but shows no text.
    return ProfileBirthDateView(
        isVisible = required,
        isEnabled = required,
        error = mapValidated { error ->
            when (error) {
                is DateValidationError -> dateErrorMapper(error)
                else -> genericErrorMapper(error)
            }
        },
        entity = dateValue,
        displayValue = originalText,
        formatter = formatter,
        minDate = minDate,
        maxDate = maxDate
    )
}
