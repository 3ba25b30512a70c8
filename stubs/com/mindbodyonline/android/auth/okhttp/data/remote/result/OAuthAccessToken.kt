// Stand-in for the maker's OkHttp auth library token response (com.mindbodyonline.android.auth.okhttp), not served by Maven Central.
package com.mindbodyonline.android.auth.okhttp.data.remote.result

/** The body of an OAuth token endpoint's response, named as on the wire. */
data class OAuthAccessToken(
    val access_token: String,
    val expires_in: Long,
    val refresh_token: String?,
    val scope: String?,
    val token_type: String,
)
