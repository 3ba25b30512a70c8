package com.weldaza.fma.feature.login.domain.interactor

import app.model.UseCase
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import params.LaunchThirdPartyAuthParam

/**
 * Signs the member in through the hosted page or a third-party provider: the authorization code that the browser
 * brings back is traded for the member's tokens, which are kept as the session (as a password sign-in keeps them);
 * then the member's Connect profile is handed to the legacy session.
 */
class StartThirdPartyLogIn(
    private val getThirdPartyAuthCode: GetThirdPartyAuthCode,
    private val getAuthTokenForAuthCode: GetAuthTokenForAuthCode,
    private val tokenStorage: AuthCacheService,
    private val storeLegacyInfo: StoreLegacyInfo,
) : UseCase<LaunchThirdPartyAuthParam, Unit> {

    override suspend fun invoke(param: LaunchThirdPartyAuthParam?) {
        // If either step throws, nothing is stored and the exception propagates.
        val tokenResponse = getAuthTokenForAuthCode(getThirdPartyAuthCode(param))
        // For example, an expiration time 90,500 ms ahead of now gives 90 seconds, since the
        // division truncates. A null or past expiration gives a negative value, which becomes 0
        // below.
        val expiresInSeconds = ((tokenResponse.accessTokenExpirationTime ?: 0L) - System.currentTimeMillis()) / 1000
        tokenStorage.setToken(
            AccessToken(
                accessToken = tokenResponse.accessToken.orEmpty(),
                expiresIn = expiresInSeconds.coerceAtLeast(0),
                refreshToken = tokenResponse.refreshToken,
                scope = tokenResponse.scope,
                tokenType = tokenResponse.tokenType.orEmpty(),
            )
        )
        // Runs after the tokens are stored. If it throws, the tokens stay stored but the caller
        // sees a failure.
        storeLegacyInfo.storeSelectedUser()
    }
}
