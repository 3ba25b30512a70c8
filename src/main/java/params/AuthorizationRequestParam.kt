package params

import com.mindbodyonline.connect.utils.OpenIdProvider
import net.openid.appauth.AuthorizationService

/** The AppAuth service that builds the authorization intent, and the provider to sign in with (none: the hosted page). */
data class AuthorizationRequestParam(
    val authService: AuthorizationService,
    val provider: OpenIdProvider?,
)
