/*
 * migrate first runs the password rule check synchronously. If there are errors, it returns them
 * without starting anything. Only an empty error list starts account creation, whose result, or
 * exception, arrives later in migrationResult.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccountSubjectValidator
import com.weldaza.fma.feature.authentication.domain.interactor.param.CreateAccountSubject
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import createaccount.CreateAccountSubjectParams
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import model.CreateAccountResult
import params.CreateAccountParams
import validation.ValidationError

/**
 * The second step of a legacy account's migration: the member's new password is checked against the account rules,
 * then the identity account is created with the legacy account's e-mail, names and country (which then signs in).
 */
class MigrationStepTwoViewModel(
    private val validator: CreateAccountSubjectValidator,
    private val createAccount: CreateAccount,
) : ViewModel() {

    private val _migrationResult = MutableLiveData<Result2<CreateAccountResult>>()
    val migrationResult: LiveData<Result2<CreateAccountResult>> = _migrationResult

    fun validatePassword(password: String): List<ValidationError> =
        validator(CreateAccountSubjectParams(CreateAccountSubject.PASSWORD, password, null, null, null))

    fun migrate(param: MigrationParam, password: String): List<ValidationError> {
        val errors = validatePassword(password)
        if (errors.isNotEmpty()) return errors
        viewModelScope.launch {
            // The e-mail, names and country come from the migration param. Only the password is
            // the one the member typed on this step.
            _migrationResult.value = try {
                Result2.success(
                    createAccount(CreateAccountParams(param.username, password, param.firstName, param.lastName, param.countryCode))
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result2.failure(e)
            }
        }
        // Always empty here, since a non-empty list was already returned above. The caller learns
        // of success or failure from migrationResult.
        return errors
    }
}
