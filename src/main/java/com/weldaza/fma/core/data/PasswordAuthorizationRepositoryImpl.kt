package com.weldaza.fma.core.data

import app.query.SessionEntity
import app.repository.AuthSessionRepository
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
 * a refresh trades its refresh token at the identity server's token endpoint (a failed refresh ends the session).
 */
class PasswordAuthorizationRepositoryImpl(
    private val tokenStorage: AuthCacheService,
    private val remoteDataSource: AuthRemoteDataSource,
    private val environmentManager: EnvironmentManager,
) : AuthSessionRepository {

    override suspend fun refreshToken(refreshToken: String?): AccessToken {
        val stored = tokenStorage.getToken()
        val token = refreshToken ?: stored?.refreshToken
            ?: throw NoValidTokenException(IllegalStateException("No refresh token is stored."))
        return try {
            remoteDataSource.fetchAccessToken(
                environmentManager.endpoint.clientConfiguration.let { Credentials.basic(it.clientId, it.clientSecret) },
                token, stored?.scope.orEmpty(), "refresh_token"
            )
                .toAccessToken()
                .also { tokenStorage.setToken(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            clearSession()
            throw NoValidTokenException(e)
        }
    }

    override fun getSession(): AccessToken =
        tokenStorage.getToken() ?: throw NoValidTokenException(IllegalStateException("No session is stored."))

    override fun hasValidSession(): Boolean = tokenStorage.getToken() != null

    /** A [SessionEntity] carries no token yet (nothing builds one): there is nothing to store. */
    override suspend fun saveSession(param: SessionEntity) = Unit

    override fun clearSession() {
        tokenStorage.setToken(null)
    }

    override fun observeSessionValid(): Flow<Boolean> = tokenStorage.getTokenFlow().map { it != null }
}
