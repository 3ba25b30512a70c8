/*
 * Checks a single email string and returns at most one error: EmailMissing when it is blank,
 * EmailInvalid when it fails the platform pattern, otherwise null.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import androidx.core.util.PatternsCompat
import app.model.Transformer
import validation.ValidationError

class EmailValidator : Transformer<String?, ValidationError?> {
    override fun invoke(email: String?): ValidationError? = when {
        email != null -> when {
            email.isBlank() -> ValidationError.EmailMissing
            !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() -> ValidationError.EmailInvalid
            else -> null
        }
        else -> {
            // A null email throws instead of producing an error.
            throw IllegalArgumentException("Missing email param argument")
        }
    }
}
