/*
 * Field checks go to LoginCredentialsInteractor and return their error lists at once. login
 * collects the validation-and-sign-in flow into validationResult, and sendVerificationLink returns
 * its own one-shot LiveData. forgotPasswordUrl derives a page address from the Connect profile
 * URI. loginState reads the remote flag once, when it is first observed.
 */
package com.weldaza.fma.feature.login

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.GetConnectUserProfileUri
import com.weldaza.fma.feature.authentication.domain.interactor.GetAuthenticationRemoteConfig
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.login.domain.interactor.LoginCredentials
import com.weldaza.fma.feature.login.domain.interactor.LoginCredentialsInteractor
import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import params.RequestVerificationEmailParam

/**
 * The e-mail sign-in form's state: checks its fields, signs the member in at the selected studio (then hands their
 * Connect profile and studio client id to the legacy session), re-sends a verification e-mail and names the
 * forgot-password page.
 */
class LoginViewModel(
    private val loginCredentialsInteractor: LoginCredentialsInteractor,
    private val validateSubmitLogin: ValidateSubmitLogin,
    private val requestVerificationEmailSent: RequestVerificationEmailSent,
    private val storeLegacyInfo: StoreLegacyInfo,
    private val getSelectedLocation: GetSelectedLocation,
    private val isFmaConnectAuthEnabled: GetAuthenticationRemoteConfig,
    private val getConnectUserProfileUri: GetConnectUserProfileUri,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
) : ViewModel() {

    /**
     * Holds the last outcome of login. A validation failure does not write it, so in that case it
     * keeps its previous value.
     */
    private val _validationResult = MutableLiveData<Result2<LoginValidationResult>>()
    val validationResult: LiveData<Result2<LoginValidationResult>> = _validationResult

    /** Whether the studio offers its third-party sign-in buttons on the form. */
    val loginState: LiveData<Boolean> = liveData { emit(isFmaConnectAuthEnabled()) }

    fun validateUsername(username: String): List<LoginValidationError> =
        loginCredentialsInteractor.validateUsername(username)

    fun validatePassword(password: String): List<LoginValidationError> =
        loginCredentialsInteractor.validatePassword(password)

    fun login(username: String, password: String) {
        viewModelScope.launch {
            try {
                // Each item the flow emits is handled in turn, so a flow that reports several
                // outcomes updates validationResult several times.
                validateSubmitLogin(LoginCredentials(username, password)).collect { result ->
                    when (result) {
                        // the form's own field messages show what is missing
                        LoginValidationResult.VALIDATION_FAILURE -> Unit
                        LoginValidationResult.AUTHORIZATION_SUCCESS -> {
                            // The selected user is stored before the success is published, so
                            // anything that reacts to AUTHORIZATION_SUCCESS runs after the legacy
                            // session has the member's data.
                            storeLegacyInfo.storeSelectedUser()
                            _validationResult.value = Result2.success(result)
                        }
                        else -> _validationResult.value = Result2.success(result)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so a cleared ViewModel publishes no failure. Any other exception from
                // validation or sign-in becomes a failure value.
                throw e
            } catch (e: Exception) {
                _validationResult.value = Result2.failure(e)
            }
        }
    }

    /**
     * Each call returns a new LiveData whose request runs once it is observed. It yields Unit on
     * success and the exception otherwise, with cancellation rethrown.
     */
    fun sendVerificationLink(email: String): LiveData<Result2<Unit>> = liveData {
        emit(
            try {
                requestVerificationEmailSent(RequestVerificationEmailParam(email))
                Result2.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result2.failure(e)
            }
        )
    }

    /** The identity server's forgot-password page, beside its end-session address. */
    fun forgotPasswordUrl(): Uri {
        // Path example: a profile URI with the path /identity/connect/endsession keeps /identity/
        // and gains the forgotpassword segment, giving /identity/forgotpassword on the same scheme
        // and host. A path without connect/ is kept whole before the segment is added, and a null
        // path becomes empty.
        val connectUri = getConnectUserProfileUri()
        return connectUri.buildUpon()
            .encodedPath(connectUri.encodedPath.orEmpty().substringBefore("connect/"))
            .appendPath("forgotpassword")
            .build()
    }
}
