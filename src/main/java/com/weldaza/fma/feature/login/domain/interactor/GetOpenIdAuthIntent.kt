/*
 * Turns an auth service and a provider into the Intent that opens the provider's sign-in page in a
 * Custom Tab. It builds the authorization request, gets a CustomTabsIntent from the factory, and
 * asks the given AuthorizationService for the request intent. Any failure in those steps is
 * rethrown as ThirdPartyAuthException with its cause attached, and a null param throws
 * IllegalArgumentException.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.functional.CustomTabsIntentFactory
import com.weldaza.fma.feature.login.domain.interactor.exception.ThirdPartyAuthException
import params.AuthorizationRequestParam
import app.model.UseCase

@StabilityInferred(parameters = 0)
class GetOpenIdAuthIntent(
    private val getAuthorizationRequest: GetAuthorizationRequest,
    private val customTabsIntentFactory: CustomTabsIntentFactory
) : UseCase<AuthorizationRequestParam?, Intent> {

    override suspend fun invoke(param: AuthorizationRequestParam?): Intent {
        return param?.let {
            val authService = it.authService
            val provider = it.provider
            try {
                // The provider may be null here, and GetAuthorizationRequest then builds a plain
                // request.
                val authorizationRequest = getAuthorizationRequest(provider)
                val customTabsIntent = customTabsIntentFactory()
                authService.getAuthorizationRequestIntent(authorizationRequest, customTabsIntent)
            } catch (ex: ActivityNotFoundException) {
                throw ThirdPartyAuthException("No compatible browsers found", ex)
            } catch (ex: IllegalStateException) {
                // orEmpty covers a null message. The "disposed" substring picks out a service that
                // has already been disposed, and any other IllegalStateException gets the generic
                // message.
                if (ex.message.orEmpty().contains("disposed")) {
                    throw ThirdPartyAuthException("AuthService has already been disposed", ex)
                }
                throw ThirdPartyAuthException("Error creating authorization intent", ex)
            } catch (ex: Throwable) {
                throw ThirdPartyAuthException("Error creating authorization intent", ex)
            }
        } ?: throw IllegalArgumentException("GetOpenIdAuthIntent param cannot be null")
    }
}
