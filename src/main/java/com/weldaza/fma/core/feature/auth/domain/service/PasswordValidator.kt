/*
 * Checks a password against five rules and returns every rule it breaks, in a fixed order. An
 * empty list means the password passed.
 */
package com.weldaza.fma.core.feature.auth.domain.service

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import java.util.regex.Pattern

class PasswordValidator {

    private fun String.doesNotMatch(regex: String): Boolean {
        // Pattern.matches must match the whole string, which is why each rule is wrapped in
        // leading and trailing .* patterns.
        return !Pattern.matches(regex, this)
    }

    /**
     * For example, "abc" gives PasswordTooShort, PasswordMissingUppercase and
     * PasswordMissingDigitOrSymbol, and "" gives all five results.
     */
    fun validate(password: String): List<PasswordValidationResult> {
        return listOfNotNull(
            // empty
            password.takeIf { it.isBlank() }?.let { PasswordValidationResult.PasswordEmpty },
            // short
            password.takeIf { it.length < 8 }?.let { PasswordValidationResult.PasswordTooShort },
            // missing lower case
            password.takeIf { it.doesNotMatch(".*[a-z]+.*") }?.let { PasswordValidationResult.PasswordMissingLowercase },
            // missing upper case
            password.takeIf { it.doesNotMatch(".*[A-Z].*") }
                ?.let { PasswordValidationResult.PasswordMissingUppercase },
            // missing one number or symbol
            password.takeIf { it.doesNotMatch(".*([0-9]|[\\W])+.*") }
                ?.let { PasswordValidationResult.PasswordMissingDigitOrSymbol }
        )
    }

    companion object
}
