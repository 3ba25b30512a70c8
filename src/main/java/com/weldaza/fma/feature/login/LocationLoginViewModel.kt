package com.weldaza.fma.feature.login

import androidx.lifecycle.ViewModel
import app.repository.AuthSessionRepository

/**
 * The studio location's sign-in state: a member who moves to another studio location leaves the session he signed
 * in with at the one he leaves (the stored tokens are removed), so that he signs in again where he goes.
 */
class LocationLoginViewModel(
    private val removeCredentials: AuthSessionRepository,
) : ViewModel() {

    /**
     * Runs clearSession on the caller's thread. Nothing is launched in viewModelScope, so the
     * stored tokens are gone when this returns.
     */
    fun signOutOfLocation() {
        removeCredentials.clearSession()
    }
}
