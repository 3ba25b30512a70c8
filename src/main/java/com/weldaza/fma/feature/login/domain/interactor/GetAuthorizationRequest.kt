/*
 * Builds the AppAuth authorization request for the code flow and can tailor it to an OpenID
 * provider. It loads the service configuration and sets the client id, the "code" response type,
 * the redirect URI and the scopes. The two LORRENOR values add the selected location's subscriber
 * id and force a login prompt. Any other provider adds acr_values set to its idpName. A null
 * provider leaves the request without extra parameters.
 */
package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration
import com.mindbodyonline.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationRequest
import app.model.UseCase

@StabilityInferred(parameters = 0)
class GetAuthorizationRequest(
    private val getAuthorizationServiceConfiguration: GetAuthorizationServiceConfiguration,
    private val clientConfiguration: ClientConfiguration,
    private val redirectDeepLinkUri: Uri,
    private val requiredScopes: String,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) : UseCase<OpenIdProvider?, AuthorizationRequest> {

    companion object

    /**
     * Returns one pair, used below as the only entry of the additional-parameters map.
     */
    private fun OpenIdProvider.acrValuesPair() = "acr_values" to idpName

    override suspend fun invoke(param: OpenIdProvider?): AuthorizationRequest {
        val serviceConfiguration = getAuthorizationServiceConfiguration()
        val authRequest = AuthorizationRequest.Builder(
            serviceConfiguration,
            clientConfiguration.clientId,
            "code",
            redirectDeepLinkUri
        )
        authRequest.setScope(requiredScopes)
        param?.let { provider ->
            // Lorrenor providers carry the subscriber id and force a login prompt;
            // other providers are selected through acr_values
            if (provider == OpenIdProvider.LORRENOR_CREATE_ACCOUNT || provider == OpenIdProvider.LORRENOR_LOGIN) {
                // The map is mutable because "screen" is added only for create-account. For
                // example, LORRENOR_CREATE_ACCOUNT sends screen=createaccount plus subscriberId,
                // while LORRENOR_LOGIN sends only subscriberId.
                val additionalParameters = mutableMapOf<String, String>()
                if (provider == OpenIdProvider.LORRENOR_CREATE_ACCOUNT) {
                    additionalParameters["screen"] = "createaccount"
                }
                val subscriberId = getSelectedLocationSubscriberId.fetchSubscriberId()
                // The string template turns the fetched id into text whatever its type.
                additionalParameters["subscriberId"] = "$subscriberId"
                authRequest.setAdditionalParameters(additionalParameters)
                authRequest.setPrompt("login")
            } else {
                // For a provider whose idpName is X, this sends the single parameter acr_values=X
                // and no prompt.
                val additionalParameters = mapOf(provider.acrValuesPair())
                authRequest.setAdditionalParameters(additionalParameters)
            }
        }
        return authRequest.build()
    }
}
