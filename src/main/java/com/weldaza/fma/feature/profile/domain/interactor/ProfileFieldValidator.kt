package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.FieldState
import com.weldaza.fma.feature.profile.presentation.ValidationResult

/** Validates one field of the profile editor. */
interface ProfileFieldValidator<T> {

    /**
     * Checks field in the given mode; the result says whether it fails and why.
     */
    suspend fun validate(field: FieldState<T>, mode: ValidationMode): ValidationResult

    /** STRICT checks a value against the studio's options too; LENIENT only that a required value is there. */
    enum class ValidationMode {
        STRICT,
        LENIENT,
    }
}
