/*
 * Exposes the country list as LiveData and checks the create-account name and country fields with
 * CreateAccountValidator. The list source is invoked once at construction, while validateFields
 * runs synchronously on each call.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountValidator
import com.weldaza.fma.feature.login.domain.interactor.AuthCodeInteractor
import params.CountriesParams
import validation.ValidationError
import createaccount.CreateAccountValidationInput

class LoginViewModel2(
    getCountries: AuthCodeInteractor,
    private val validate: CreateAccountValidator,
) : ViewModel() {

    /**
     * asLiveData collects the upstream once the LiveData is observed, and the viewModelScope
     * context ends that collection with the ViewModel.
     */
    val countries = getCountries(CountriesParams())
        .composeWithResult()
        .asLiveData(viewModelScope.coroutineContext)

    fun validateFields(
        firstName: String,
        lastName: String,
        countryCode: String?
    ): MutableList<ValidationError> {
        // Errors are appended in rule order: first name, then last name, then country code. An
        // empty list means every rule passed, and a null countryCode goes to its rule unchanged.
        val errors = mutableListOf<ValidationError>()
        val firstNameErrors = validate(CreateAccountValidationInput.FirstNameRule(firstName))
        errors.addAll(firstNameErrors)
        val lastNameErrors = validate(CreateAccountValidationInput.LastNameRule(lastName))
        errors.addAll(lastNameErrors)
        val countryCodeErrors = validate(CreateAccountValidationInput.CountryCodeRule(countryCode))
        errors.addAll(countryCodeErrors)
        return errors
    }
}
