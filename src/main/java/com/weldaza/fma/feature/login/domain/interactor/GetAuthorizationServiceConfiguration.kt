package com.weldaza.fma.feature.login.domain.interactor

import android.net.Uri
import net.openid.appauth.AuthorizationServiceConfiguration

/** The identity server's OpenID endpoints (authorization, token, end session) under the environment's auth address. */
class GetAuthorizationServiceConfiguration(
    private val identityServerUri: Uri,
) {
    /**
     * With base path "/id", the endpoints are "/id/connect/authorize", "/id/connect/token" and
     * "/id/connect/endsession". The registration endpoint is null.
     */
    operator fun invoke(): AuthorizationServiceConfiguration = AuthorizationServiceConfiguration(
        identityServerUri.buildUpon().appendEncodedPath("connect/authorize").build(),
        identityServerUri.buildUpon().appendEncodedPath("connect/token").build(),
        null,
        identityServerUri.buildUpon().appendEncodedPath("connect/endsession").build(),
    )
}
