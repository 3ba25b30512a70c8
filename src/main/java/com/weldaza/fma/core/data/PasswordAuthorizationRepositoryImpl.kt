package com.weldaza.fma.core.data

import app.query.SessionEntity
import app.model.UserLogoutEvent
import app.repository.AuthSessionRepository
import app.repository.SessionRepository
import com.android.volley.NetworkError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import java.io.IOException
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import auth.toAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.Credentials

/**
 * The signed-in member's session: the access token kept in the user's token storage, valid while one is stored;
 * a sign-in trades the member's password for one and a refresh its refresh token, at the identity server's token
 * endpoint (a refused refresh ends the session, reported as a forced logout).
 */
class PasswordAuthorizationRepositoryImpl(
    private val tokenStorage: AuthCacheService,
    private val remoteDataSource: AuthRemoteDataSource,
    private val environmentManager: EnvironmentManager,
    private val sessionRepository: SessionRepository,
) : AuthSessionRepository {

    override suspend fun refreshToken(refreshToken: String?): AccessToken {
        val stored = tokenStorage.getToken()
        // An explicit refreshToken wins over the stored one. With neither, this fails before any
        // request is sent.
        val token = refreshToken ?: stored?.refreshToken
            ?: throw NoValidTokenException(IllegalStateException("No refresh token is stored."))
        return try {
            // The client id and secret go as HTTP Basic credentials. The stored scope is sent back
            // as it is, or empty when no token is stored.
            remoteDataSource.fetchAccessToken(
                environmentManager.endpoint.clientConfiguration.let { Credentials.basic(it.clientId, it.clientSecret) },
                token, stored?.scope.orEmpty(), "refresh_token"
            )
                .toAccessToken()
                .also { tokenStorage.setToken(it) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown first so the catch below never takes it for a refused
            // refresh and logs the member out.
            throw e
        } catch (e: Exception) {
            // No network and timeouts leave the stored token in place and reach the caller
            // unchanged.
            if (e is IOException || e is NetworkError || e is TimeoutError) throw e
            // Any other failure, an error answer or a bad response alike, ends the session.
            clearSession()
            // A refused renewal ends the session against the member's will: reported as a forced logout
            stored?.let { sessionRepository.storeAccessToken(it) }
            // The ending token is handed over first so the logout event can describe it. The
            // status code is null unless the failure is a VolleyError.
            sessionRepository.logout(
                LogoutReason.RefreshTokenRejected,
                UserLogoutEvent.LogoutSource.DexusAuth(null, null, null, (e as? VolleyError)?.networkResponse?.statusCode, e.message)
            )
            // Callers always get NoValidTokenException for a refused refresh, wrapping the cause.
            throw NoValidTokenException(e)
        }
    }

    override fun getSession(): AccessToken =
        tokenStorage.getToken() ?: throw NoValidTokenException(IllegalStateException("No session is stored."))

    /**
     * Only the presence of a stored token is checked, not its expiry.
     */
    override fun hasValidSession(): Boolean = tokenStorage.getToken() != null

    /** Signs in with the [param]'s password at the token endpoint and keeps the token it answers. */
    override suspend fun saveSession(param: SessionEntity) {
        val clientConfiguration = environmentManager.endpoint.clientConfiguration
        // A failed request throws before setToken, so the stored token stays as it was.
        remoteDataSource.fetchPasswordToken(
            Credentials.basic(clientConfiguration.clientId, clientConfiguration.clientSecret),
            param.username, param.password, environmentManager.endpoint.authScope, "password", param.subscriberId
        )
            .toAccessToken()
            .also { tokenStorage.setToken(it) }
    }

    override fun clearSession() {
        tokenStorage.setToken(null)
    }

    override fun observeSessionValid(): Flow<Boolean> = tokenStorage.getTokenFlow().map { it != null }
}
