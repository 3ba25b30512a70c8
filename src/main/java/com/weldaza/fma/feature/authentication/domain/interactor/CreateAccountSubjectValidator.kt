/*
 * Validates account-creation input either for one chosen field or for every field at once, and
 * returns the validation errors found. The subject on the params picks which private check runs.
 * Each check returns an empty list when its field passes, so an empty result means valid. Password
 * rules come from the injected PasswordValidator, which gives one error per unmet requirement. The
 * name and country checks only flag null or blank values.
 */
package com.weldaza.fma.feature.authentication.domain.interactor

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.interactor.param.CreateAccountSubject
import createaccount.CreateAccountSubjectParams
import app.model.Transformer
import validation.ValidationError

class CreateAccountSubjectValidator(
    private val passwordValidator: PasswordValidator,
) : Transformer<CreateAccountSubjectParams, List<ValidationError>> {

    /**
     * Joins the checks in a fixed order (password, country, first name, last name), so the errors
     * come out in that order; for example, a null country and a blank first name with an
     * acceptable password give [CountryMissing, FirstNameMissing].
     */
    private fun allErrors(params: CreateAccountSubjectParams): List<ValidationError> {
        return passwordErrors(params.password) +
                countryErrors(params.countryCode) +
                firstNameErrors(params.firstName) +
                lastNameErrors(params.lastName)
    }

    /**
     * Each requirement the validator reports is wrapped as its own PasswordRequirement error.
     */
    private fun passwordErrors(password: String): List<ValidationError> {
        return passwordValidator.validate(password)
            .map { requirement -> ValidationError.PasswordRequirement(requirement) }
    }

    private fun countryErrors(
        countryCode: String?
    ): List<ValidationError> {
        return buildList {
            if (countryCode.isNullOrBlank()) {
                add(ValidationError.CountryMissing)
            }
        }
    }

    private fun firstNameErrors(firstName: String?): List<ValidationError> {
        return buildList {
            if (firstName.isNullOrBlank()) {
                add(ValidationError.FirstNameMissing)
            }
        }
    }

    private fun lastNameErrors(lastName: String?): List<ValidationError> {
        return buildList {
            if (lastName.isNullOrBlank()) {
                add(ValidationError.LastNameMissing)
            }
        }
    }

    override fun invoke(param: CreateAccountSubjectParams?): List<ValidationError> {
        // A null param is rejected with IllegalArgumentException rather than treated as valid.
        return param?.let {
            // The when is used as a value and has no else branch, so the compiler requires a
            // branch for every CreateAccountSubject value.
            when (param.subject) {
                CreateAccountSubject.ALL -> allErrors(param)
                CreateAccountSubject.PASSWORD -> passwordErrors(param.password)
                CreateAccountSubject.FIRST_NAME -> firstNameErrors(param.firstName)
                CreateAccountSubject.LAST_NAME -> lastNameErrors(param.lastName)
                CreateAccountSubject.COUNTRY -> countryErrors(param.countryCode)
            }
        } ?: throw IllegalArgumentException("Missing password param argument")
    }
}
