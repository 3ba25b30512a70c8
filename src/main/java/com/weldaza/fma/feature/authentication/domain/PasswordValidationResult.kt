/*
 * Lists the outcomes of checking a password: valid, empty, invalid with a free-text message, or
 * one specific unmet rule such as too short or missing a digit, symbol or letter case.
 */
package com.weldaza.fma.feature.authentication.domain

sealed class PasswordValidationResult {
  object PasswordValid : PasswordValidationResult()
  data class PasswordInvalid(val message: String) : PasswordValidationResult()
  object PasswordEmpty : PasswordValidationResult()
  object PasswordTooShort : PasswordValidationResult()
  object PasswordMissingDigit : PasswordValidationResult()
  object PasswordMissingSymbol : PasswordValidationResult()
  object PasswordMissingLowercase : PasswordValidationResult()
  object PasswordMissingUppercase : PasswordValidationResult()
  object PasswordMissingDigitOrSymbol : PasswordValidationResult()
}
