/*
 * Trades the authorization code held in an AppAuth AuthorizationResponse for tokens. invoke
 * rejects a null response. Otherwise it suspends in exchangeCodeForToken, which creates a new
 * AuthorizationService from the factory, sends the token request with the client secret, and turns
 * AppAuth's callback into a coroutine result. The service is disposed inside the callback, before
 * the coroutine resumes with either the TokenResponse or an exception.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.remote.service.AuthServiceFactory
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import errors.ExceptionWrapper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.TokenResponse
import app.model.UseCase

@StabilityInferred(parameters = 0)
class GetAuthTokenForAuthCode(
    private val authServiceFactory: AuthServiceFactory,
    private val clientConfiguration: ClientConfiguration
) : UseCase<AuthorizationResponse, TokenResponse> {

    /**
     * suspendCoroutine stays suspended until the callback resumes it; each branch of the callback
     * resumes it exactly once.
     */
    private suspend fun exchangeCodeForToken(authResponse: AuthorizationResponse): TokenResponse {
        return suspendCoroutine { continuation ->
            val authService = authServiceFactory.createAuthService()
            // The exchange request is built from the code in the response and the request that the
            // response answers.
            val authRequest = authResponse.createTokenExchangeRequest()
            val callback = object : AuthorizationService.TokenResponseCallback {
                override fun onTokenRequestCompleted(
                    tokenResponse: TokenResponse?,
                    ex: AuthorizationException?
                ) {
                    // The service is single-use: release it before resuming
                    authService.dispose()
                    // The checks run in order, so an exception wins even if a token response also
                    // came back. A null response with no exception becomes
                    // ThirdPartyAuthException.
                    when {
                        ex != null -> {
                            // AppAuth errors pass through ExceptionWrapper.wrap together with a
                            // message before they reach the caller.
                            continuation.resumeWithException(
                                ExceptionWrapper.wrap(ex, "Failed to exchange auth code for token")
                            )
                        }
                        tokenResponse == null -> {
                            continuation.resumeWithException(ThirdPartyAuthException("Token Response was unexpectedly null"))
                        }
                        else -> {
                            continuation.resume(tokenResponse)
                        }
                    }
                }
            }
            // ClientSecretBasic authenticates the client with HTTP Basic credentials made from the
            // client id and secret, as the OAuth client_secret_basic method defines.
            authService.performTokenRequest(
                authRequest,
                ClientSecretBasic(clientConfiguration.clientSecret),
                callback
            )
        }
    }

    /**
     * A null param fails via error(), which throws IllegalStateException before any service is
     * created.
     */
    override suspend fun invoke(param: AuthorizationResponse?): TokenResponse {
        return param?.let {
            exchangeCodeForToken(it)
        } ?: error("AuthorizationResponse param cannot be null")
    }
}
