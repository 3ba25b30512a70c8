package com.weldaza.fma.feature.profile.presentation

/** Why a date is refused: before the earliest or after the latest date allowed. */
sealed class DateValidationError : ProfileEditorValidator.ValidationError {
    /**
     * Objects, as these errors carry no data and compare by identity.
     */
    object BeforeMin : DateValidationError()
    object AfterMax : DateValidationError()
}
