/*
 * Turns a password validation result into user-facing text. Every fixed result, including
 * PasswordValid, maps to one generic requirements string, and PasswordInvalid supplies its own
 * message.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.bsma.R
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

fun PasswordValidationResult.toMessage(context: Context): String {
    return when (this) {
        // With no else branch, the compiler requires any new result type to be placed in one of
        // these branches.
        PasswordValidationResult.PasswordEmpty,
        PasswordValidationResult.PasswordMissingDigit,
        PasswordValidationResult.PasswordMissingSymbol,
        PasswordValidationResult.PasswordMissingLowercase,
        PasswordValidationResult.PasswordMissingUppercase,
        PasswordValidationResult.PasswordMissingDigitOrSymbol,
        PasswordValidationResult.PasswordTooShort,
        PasswordValidationResult.PasswordValid -> {
            context.getString(R.string.does_not_meet_requirements)
        }
        is PasswordValidationResult.PasswordInvalid -> message
    }
}
