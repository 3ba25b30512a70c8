// Stand-in for the maker's Connect environment description (com.mindbodyonline.connect.utils), not served by Maven
// Central: the base URLs of the studio's services, all under the one host that the app's setting names.
package com.mindbodyonline.connect.utils

import com.mindbodyonline.android.auth.okhttp.domain.model.ClientConfiguration

class Endpoint(baseUrl: String) {
    private val base = baseUrl.trimEnd('/')
    val auth = "$base/auth/"
    val gateway = "$base/gateway/"
    val userGateway = "$base/user-gateway/"
    val connect = "$base/connect/"
    val soap = "$base/soap"
    val linkShortener = "$base/links/"
    val video = "$base/video/"
    val fitmetrix = "$base/fitmetrix/"

    /** The app's OAuth client at this environment's identity server, and the scopes it asks for. */
    val clientConfiguration = ClientConfiguration("weldaza-bma", "bma-client-secret")
    val authScope = "openid offline_access"

    companion object {
        /** The development environment, whose home screen loads no modules; no setting selects it here. */
        val DEVELOPMENT = Endpoint("http://localhost")
    }
}
