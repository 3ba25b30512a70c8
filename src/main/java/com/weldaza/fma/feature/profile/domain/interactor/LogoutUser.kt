package com.weldaza.fma.feature.profile.domain.interactor

import app.model.UseCase
import app.repository.AuthSessionRepository
import app.repository.ConnectUserProfileRepository
import app.repository.SessionRepository
import com.weldaza.fma.core.data.remote.service.EndSessionRemoteService
import com.weldaza.fma.feature.profile.domain.param.LogoutUserParam
import kotlinx.coroutines.CancellationException

/**
 * Signs the member out: ends the session at the identity server (the app signs out even when the server can't be
 * reached), clears the stored session and the member's Connect profile, reports the logout, then runs
 * [LogoutUserParam.afterLogout].
 */
class LogoutUser(
    private val authSessionRepository: AuthSessionRepository,
    private val sessionRepository: SessionRepository,
    private val connectUserProfileRepository: ConnectUserProfileRepository,
    private val endSessionRemoteService: EndSessionRemoteService,
) : UseCase<LogoutUserParam, Unit> {

    override suspend fun invoke(param: LogoutUserParam?) {
        // A missing param is refused before anything is cleared.
        if (param == null) throw IllegalArgumentException()
        if (authSessionRepository.hasValidSession()) {
            try {
                endSessionRemoteService.endSession(authSessionRepository.getSession().accessToken)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it isn't swallowed along with network failures,
                // which are ignored.
                throw e
            } catch (e: Exception) {
                // The session ends in the app all the same
            }
        }
        // Local clearing runs whether the server call succeeded, failed or was skipped, and before
        // afterLogout, so the callback runs signed out.
        authSessionRepository.clearSession()
        connectUserProfileRepository.clearConnectProfile()
        sessionRepository.logout(param.reason, param.logoutSource)
        param.afterLogout()
    }
}
