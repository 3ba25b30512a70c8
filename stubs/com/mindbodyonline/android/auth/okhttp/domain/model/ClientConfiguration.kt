// Stand-in for the maker's OkHttp auth library's client configuration (com.mindbodyonline.android.auth.okhttp), not
// served by Maven Central: the app's OAuth client at the identity server.
package com.mindbodyonline.android.auth.okhttp.domain.model

/** The OAuth client id and secret the app signs in with. */
data class ClientConfiguration(
    val clientId: String,
    val clientSecret: String,
)
