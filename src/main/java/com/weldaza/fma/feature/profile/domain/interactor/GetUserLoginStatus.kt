/*
 * Maps the auth session repository's validity into a LoginStatus, which can be read once through
 * invoke and isAuthenticated, observed as a flow, or checked around a suspend block to catch a
 * session lost while it ran.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.Transformer
import app.repository.AuthSessionRepository
import com.weldaza.fma.feature.profile.domain.LoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Returns [LoginStatus], based on whether the stored session is valid.
 */
class GetUserLoginStatus(
    private val passwordAuthorizationRepository: AuthSessionRepository,
) : Transformer<Unit, LoginStatus> {

    /**
     * The param is ignored, and only the repository's current session validity decides the result.
     */
    override fun invoke(param: Unit?): LoginStatus {
        return if (passwordAuthorizationRepository.hasValidSession()) {
            LoginStatus.AUTHENTICATED
        } else {
            LoginStatus.UNAUTHENTICATED
        }
    }

    fun isAuthenticated(): Boolean = invoke() == LoginStatus.AUTHENTICATED

    /**
     * Whether a stored access token exists and needs a refresh. No refresh is attempted.
     */
    fun accessTokenNeedsRefresh(): Boolean =
        passwordAuthorizationRepository.getSession()?.needsRefresh() == true

    /**
     * Repeated values are dropped, so valid, valid, invalid emits just AUTHENTICATED then
     * UNAUTHENTICATED.
     */
    fun observeLoginStatus(): Flow<LoginStatus> =
        passwordAuthorizationRepository.observeSessionValid()
            .map { isValid ->
                if (isValid) {
                    LoginStatus.AUTHENTICATED
                } else {
                    LoginStatus.UNAUTHENTICATED
                }
            }
            .distinctUntilChanged()

    suspend fun <T> withForceLogoutObserver(
        onForceLogout: suspend (T) -> T,
        block: suspend () -> T,
    ): T {
        // Sampled before block runs. onForceLogout replaces the result only on an
        // authenticated-to-unauthenticated change, so a block started while logged out returns its
        // result unchanged.
        val wasAuthenticated = isAuthenticated()
        val result = block()
        return if (wasAuthenticated && !isAuthenticated()) {
            onForceLogout(result)
        } else {
            result
        }
    }
}
