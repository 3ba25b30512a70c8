/*
 * Backs the create-account form with a LiveData state. It validates the fields synchronously; only
 * when they pass does it set Loading and launch a coroutine. The coroutine clears any stored
 * session, then asks whether the e-mail already has an account, and creates one only when it does
 * not. Every result or exception becomes one CreateAccountState.
 */
package com.weldaza.fma.feature.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AuthSessionRepository
import com.weldaza.fma.feature.authentication.domain.UserExistsResponse
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountSubjectValidator
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountValidator
import com.weldaza.fma.feature.authentication.domain.interactor.DoesUserExists
import com.weldaza.fma.feature.authentication.domain.interactor.param.CreateAccountSubject
import createaccount.CreateAccountSubjectParams
import createaccount.CreateAccountValidationInput
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import model.CreateAccountResult
import params.CreateAccountParams
import params.DoesUserExistsParams
import validation.ValidationError

/**
 * The e-mail account form's state: checks the fields against the account rules, then creates the identity account
 * at the selected studio unless the e-mail already has one (any stored session is removed first).
 */
class CreateAccountViewModel(
    private val createAccount: CreateAccount,
    private val doesUserExists: DoesUserExists,
    private val validator: CreateAccountValidator,
    private val createAccountSubjectValidator: CreateAccountSubjectValidator,
    private val removeCredentials: AuthSessionRepository,
) : ViewModel() {

    /**
     * Each value maps to exactly one screen reaction in CreateAccountFragment.
     */
    sealed class CreateAccountState {
        object Loading : CreateAccountState()
        data class InvalidFields(val errors: List<ValidationError>) : CreateAccountState()
        data class ExistingAccount(val email: String) : CreateAccountState()
        data class AccountCreated(val result: CreateAccountResult) : CreateAccountState()
        data class Failed(val error: Throwable) : CreateAccountState()
    }

    private val _state = MutableLiveData<CreateAccountState>()
    val state: LiveData<CreateAccountState> = _state

    /**
     * Joins the e-mail rule's errors with the errors of every other field, checked through the ALL
     * subject. An empty list means the form passes.
     */
    fun validate(email: String, password: String, firstName: String, lastName: String, countryCode: String?): List<ValidationError> =
        validator(CreateAccountValidationInput.EmailRule(email)) +
            createAccountSubjectValidator(
                CreateAccountSubjectParams(CreateAccountSubject.ALL, password, firstName, lastName, countryCode)
            )

    fun createAccount(email: String, password: String, firstName: String, lastName: String, countryCode: String?) {
        val errors = validate(email, password, firstName, lastName, countryCode)
        // A missing country code also stops the request, even when the validators returned no
        // errors. From here on countryCode is known to be non-null.
        if (errors.isNotEmpty() || countryCode == null) {
            _state.value = CreateAccountState.InvalidFields(errors)
            return
        }
        // Set synchronously before the coroutine starts, so the overlay appears at once.
        _state.value = CreateAccountState.Loading
        viewModelScope.launch {
            _state.value = try {
                // Runs before the existence check. If clearing throws, the attempt ends as Failed.
                removeCredentials.clearSession()
                // The when is exhaustive over the sealed response, so both cases must yield a
                // state.
                when (doesUserExists(DoesUserExistsParams(email))) {
                    UserExistsResponse.ExistingUser -> CreateAccountState.ExistingAccount(email)
                    UserExistsResponse.NewUser -> CreateAccountState.AccountCreated(
                        createAccount(CreateAccountParams(email, password, firstName, lastName, countryCode))
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope is not reported to the form as a
                // failure.
                throw e
            } catch (e: Exception) {
                // Any other error from clearing, checking or creating becomes Failed, which the
                // fragment shows in its message box.
                CreateAccountState.Failed(e)
            }
        }
    }
}
