/*
 * Runs an OpenID authorization flow in a separate activity and exposes it as one suspending call
 * that returns the authorization response. invoke builds a new auth service and the request
 * intent. launchAuthActivity registers a one-off launcher on the caller-supplied registry and
 * suspends until ResultCallback receives the activity result. The callback then parses the
 * returned intent with the companion helpers. The launcher, callback and service share one flow,
 * and failures reach the caller as exceptions thrown from the suspended call.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.weldaza.fma.core.data.remote.service.AuthServiceFactory
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import app.model.UseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import params.AuthorizationRequestParam
import params.LaunchThirdPartyAuthParam

class GetThirdPartyAuthCode(
    private val getOpenIdAuthIntent: GetOpenIdAuthIntent,
    private val authServiceFactory: AuthServiceFactory,
    private val contract: ActivityResultContract<Intent, ActivityResult> = ActivityResultContracts.StartActivityForResult(),
): UseCase<LaunchThirdPartyAuthParam, AuthorizationResponse> {

    override suspend operator fun invoke(param: LaunchThirdPartyAuthParam?): AuthorizationResponse {
        // A null param throws before any auth service is created, so there is nothing to dispose.
        if (param == null) throw IllegalStateException("LaunchThirdPartyAuthParam must not be null")
        // A new service is created for each call and is disposed in ResultCallback once the result
        // arrives.
        val authService = authServiceFactory.createAuthService()
        val authIntent = getOpenIdAuthIntent(
            AuthorizationRequestParam(
                authService = authService,
                provider = param.requestParams,
            ),
        )
        return launchAuthActivity(param, authService, authIntent) ?: throw IllegalStateException("LaunchThirdPartyAuthParam must not be null")
    }

    private suspend fun launchAuthActivity(
        param: LaunchThirdPartyAuthParam,
        authService: AuthorizationService,
        authIntent: Intent,
    ): AuthorizationResponse? = suspendCoroutine { continuation ->
        val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>?>()
        // The callback is built before the launcher exists, so it gets the launcher through this
        // shared ref holder instead of taking it directly.
        val launcher = param.registry.register("ThirdPartyAuth", contract, ResultCallback(launcherRef, authService, continuation))
        // This must be set before launch(); if a result arrived while the ref was still empty, the
        // callback would skip unregistering.
        launcherRef.element = launcher
        // The coroutine stays suspended until ResultCallback resumes the continuation.
        launcher.launch(authIntent)
    }

    // Releases the launcher and the auth service, then resumes with the parsed result or its failure.
    private class ResultCallback(
        private val ref: Ref.ObjectRef<ActivityResultLauncher<Intent>?>,
        private val authService: AuthorizationService,
        private val continuation: Continuation<AuthorizationResponse?>,
    ): ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            // Unregistering and disposing happen before parsing, so they run whether parsing
            // succeeds or throws.
            ref.element?.unregister()
            authService.dispose()

            // parseResultData throws for every non-success case; catching here turns that into
            // Result.failure, so invoke rethrows it to its own caller.
            try {
                continuation.resumeWith(Result.success(parseResultData(result.data)))
            } catch (t: Throwable) {
                continuation.resumeWith(Result.failure(t))
            }
        }
    }

    companion object {
        @Throws(ThirdPartyAuthException::class)
        private fun parseResultData(data: Intent?): AuthorizationResponse {
            if (data == null) {
                throw ThirdPartyAuthException("Authorization result data was null")
            }

            // The response extra is checked first, so an intent that carries both extras is
            // treated as a success.
            return if (data.hasExtra(AuthorizationResponse.EXTRA_RESPONSE)) {
                parseAuthorizationResponse(data)
            } else if (data.hasExtra(AuthorizationException.EXTRA_EXCEPTION)) {
                // toAuthException builds the exception without throwing it, so it is thrown here.
                throw toAuthException(data)
            } else {
                throw ThirdPartyAuthException("Unknown error")
            }
        }

        private fun parseAuthorizationResponse(data: Intent): AuthorizationResponse {
            // The null check's own exception is also caught below and rewrapped, so
            // "AuthorizationResponse was null" only reaches the caller as the cause of "Error
            // processing auth response".
            return try {
                AuthorizationResponse.fromIntent(data)
                    ?: throw ThirdPartyAuthException("AuthorizationResponse was null")
            } catch (t: Throwable) {
                throw ThirdPartyAuthException("Error processing auth response", t)
            }
        }

        private fun toAuthException(data: Intent): ThirdPartyAuthException {
            return try {
                // Every path returns a ThirdPartyAuthException: one wrapping the parsed exception,
                // a fallback when parsing yields null, or one wrapping any parse error.
                AuthorizationException.fromIntent(data)?.let {
                    ThirdPartyAuthException("Authorization failed", it)
                } ?: ThirdPartyAuthException("AuthorizationException was null")
            } catch (t: Throwable) {
                ThirdPartyAuthException("Error processing auth response", t)
            }
        }
    }
}
