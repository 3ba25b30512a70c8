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
    return StringFieldView(
        required = required,
        default = required,
        errorText = mapValidated(errorMapper),
        valueState = valueIfSet,
        originalValue = valueIfSet
    )
}

internal fun FieldState<Boolean>.toBooleanFieldPresentation(
    errorMapper: (ValidationError) -> String
): BooleanFieldView {
    return BooleanFieldView(
        required = true,
        default = true,
        errorText = mapValidated(errorMapper),
        valueState = value,
        originalValue = valueIfSet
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
    val dateValue = valueIfSet
    // LocalDate.MAX stands for an empty date and gets no text
    val originalText = dateValue
        ?.takeIf { it != LocalDate.MAX }
        ?.format(formatter)
    return ProfileBirthDateView(
        required = required,
        default = required,
        errorText = mapValidated { error ->
            when (error) {
                is DateValidationError -> dateErrorMapper(error)
                else -> genericErrorMapper(error)
            }
        },
        valueState = dateValue,
        originalText = originalText,
        formatter = formatter,
        minDate = minDate,
        maxDate = maxDate
    )
}
