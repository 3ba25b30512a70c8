/*
 * Runs StartThirdPartyLogIn at most once per ViewModel and publishes Unit, or the exception, in
 * loginResult for the screen to observe.
 */
package com.weldaza.fma.feature.login

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.login.domain.interactor.StartThirdPartyLogIn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import params.LaunchThirdPartyAuthParam

/** The hosted or third-party sign-in screen's state: starts the provider's sign-in once and tells how it ended. */
class ThirdPartyAuthViewModel(
    private val startThirdPartyLogIn: StartThirdPartyLogIn,
) : ViewModel() {

    private val _loginResult = MutableLiveData<Result2<Unit>>()
    val loginResult: LiveData<Result2<Unit>> = _loginResult

    /**
     * Lives as long as the ViewModel, so when onViewCreated runs again after the view is
     * recreated, the provider's sign-in is not started a second time.
     */
    private var started = false

    fun logIn(registry: ActivityResultRegistry, openIdProvider: OpenIdProvider) {
        if (started) return
        started = true
        viewModelScope.launch {
            _loginResult.value = try {
                // Success means the call returned without throwing. Any other exception becomes a
                // failure value, while coroutine cancellation is rethrown.
                startThirdPartyLogIn(LaunchThirdPartyAuthParam(registry, openIdProvider))
                Result2.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result2.failure(e)
            }
        }
    }
}
