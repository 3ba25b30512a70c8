/*
 * Validates one rule of account-creation input at a time, chosen by the runtime subtype of
 * CreateAccountValidationInput. Each subtype carries only its own field. invoke sends it to a
 * public per-rule method that tests can also call directly, and that method uses a private check.
 * The single-error checks return a nullable error, which is lifted into a list with listOfNotNull,
 * so a passing field yields an empty list. A null input also yields an empty list.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import androidx.annotation.VisibleForTesting
import androidx.core.util.PatternsCompat
import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import createaccount.CreateAccountValidationInput
import app.model.Transformer
import validation.ValidationError

class CreateAccountValidator(
    private val passwordValidator: PasswordValidator,
) : Transformer<CreateAccountValidationInput, List<ValidationError>> {

    @VisibleForTesting
    fun emailParamErrors(param: CreateAccountValidationInput.EmailRule): List<ValidationError> {
        return emailErrors(param.email)
    }

    @VisibleForTesting
    fun passwordParamErrors(param: CreateAccountValidationInput.PasswordRule): List<ValidationError.PasswordRequirement> {
        return passwordErrors(param.password)
    }

    /**
     * The narrow return types show exactly which error a rule can produce; each of these lists
     * holds zero or one element.
     */
    @VisibleForTesting
    fun firstNameParamErrors(param: CreateAccountValidationInput.FirstNameRule): List<ValidationError.FirstNameMissing> {
        return listOfNotNull(
            firstNameError(param.firstName)
        )
    }

    @VisibleForTesting
    fun lastNameParamErrors(param: CreateAccountValidationInput.LastNameRule): List<ValidationError.LastNameMissing> {
        return listOfNotNull(
            lastNameError(param.lastName)
        )
    }

    /**
     * Country is the only field that accepts null, and null counts as missing just like a blank
     * value.
     */
    @VisibleForTesting
    fun countryParamErrors(param: CreateAccountValidationInput.CountryCodeRule): List<ValidationError.CountryMissing> {
        return listOfNotNull(
            countryError(param.countryCode)
        )
    }

    /**
     * Blankness is tested before the pattern, so "  " gives EmailMissing while "abc" gives
     * EmailInvalid; a string that matches the platform email pattern gives an empty list.
     */
    private fun emailErrors(email: String): List<ValidationError> {
        return listOfNotNull(
            when {
                email.isBlank() -> ValidationError.EmailMissing
                !PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() -> ValidationError.EmailInvalid
                else -> null
            }
        )
    }

    private fun firstNameError(firstName: String): ValidationError.FirstNameMissing? {
        return if (firstName.isBlank()) ValidationError.FirstNameMissing else null
    }

    private fun lastNameError(lastName: String): ValidationError.LastNameMissing? {
        return if (lastName.isBlank()) ValidationError.LastNameMissing else null
    }

    private fun countryError(countryCode: String?): ValidationError.CountryMissing? {
        return if (countryCode.isNullOrBlank()) ValidationError.CountryMissing else null
    }

    /**
     * Unlike the other checks, this can return several errors, one PasswordRequirement for each
     * requirement the validator reports.
     */
    private fun passwordErrors(password: String): List<ValidationError.PasswordRequirement> {
        return passwordValidator.validate(password)
            .map { requirement -> ValidationError.PasswordRequirement(requirement) }
    }

    override fun invoke(param: CreateAccountValidationInput?): List<ValidationError> {
        return param?.let {
            // This when has no else branch, so the compiler requires every subtype of the input to
            // be covered; a new rule subtype needs a branch here.
            when (param) {
                is CreateAccountValidationInput.EmailRule -> {
                    emailParamErrors(param)
                }

                is CreateAccountValidationInput.PasswordRule -> {
                    passwordParamErrors(param)
                }

                is CreateAccountValidationInput.FirstNameRule -> {
                    firstNameParamErrors(param)
                }

                is CreateAccountValidationInput.LastNameRule -> {
                    lastNameParamErrors(param)
                }

                is CreateAccountValidationInput.CountryCodeRule -> {
                    countryParamErrors(param)
                }
            }
        } ?: emptyList()
    }
}
