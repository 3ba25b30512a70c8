package com.weldaza.fma.core.data

import app.repository.DataSource
import app.repository.TokenRepository
import auth.toAccessToken
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.domain.service.exception.NoValidTokenException
import okhttp3.Credentials

/**
 * The app's own (anonymous) token: the identity server issues it to the app's OAuth client for the client's basic
 * authorization; it is kept in the storage of [params] and read from there unless a fresh one is asked for.
 */
class BasicAuthorizationRepositoryImpl(
    private val params: AuthInterceptorParams,
    private val remoteRestApiDataSource: AuthRemoteDataSource,
    private val environmentManager: EnvironmentManager,
) : TokenRepository {

    /**
     * With a null source, the stored token is returned if there is one, otherwise a new one is
     * fetched. With the cached source, the stored token is returned, or NoValidTokenException is
     * thrown, and nothing is ever fetched. Any other source always fetches.
     */
    override suspend fun retrieveToken(source: DataSource?): AccessToken {
        val stored = params.getToken()
        return when {
            source == null && stored != null -> stored
            source == DataSource.DataSourceCached ->
                stored ?: throw NoValidTokenException(IllegalStateException("No app token is stored."))
            else -> fetchToken().also {
                // A fetched token replaces the stored one unless the options ask to skip caching.
                if ((source as? DataSource.DataSourceOptions)?.skipCaching != true) params.setToken(it)
            }
        }
    }

    private suspend fun fetchToken(): AccessToken {
        val endpoint = environmentManager.endpoint
        val client = endpoint.clientConfiguration
        // This is a client credentials grant: the client's id and secret authorise the request. No
        // refresh token takes part, so an empty one is sent.
        return remoteRestApiDataSource.fetchAccessToken(
            basicAuth = Credentials.basic(client.clientId, client.clientSecret),
            refreshToken = "",
            scope = endpoint.authScope,
            grantType = "client_credentials",
        ).toAccessToken()
    }
}
