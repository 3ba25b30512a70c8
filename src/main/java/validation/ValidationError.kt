/*
 * Lists the errors an account form can report: fixed cases for missing or invalid fields, and two
 * that carry data.
 */
package validation

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

/** What is wrong with a field of the account forms. */
sealed class ValidationError {
    object EmailMissing : ValidationError()
    object EmailInvalid : ValidationError()
    object FirstNameMissing : ValidationError()
    object LastNameMissing : ValidationError()
    object CountryMissing : ValidationError()
    object CountryCodeMissing : ValidationError()
    /**
     * Wraps the outcome of the password check.
     */
    data class PasswordRequirement(val result: PasswordValidationResult) : ValidationError()
    data class Message(val text: String) : ValidationError()
}
