// Stand-in for the maker's OkHttp auth library token model (com.mindbodyonline.android.auth.okhttp), not served by Maven Central.
package com.mindbodyonline.android.auth.okhttp.domain.model

/** An OAuth access token as the app keeps it. */
data class AccessToken(
    val accessToken: String,
    val expiresIn: Long,
    val refreshToken: String?,
    val scope: String?,
    val tokenType: String,
    val issuedAtMs: Long = System.currentTimeMillis(),
) {
    /** When the token runs out: [expiresIn] seconds after it was issued. */
    fun expirationMs(): Long = issuedAtMs + expiresIn * 1000

    /** Whether the token has run out and must be refreshed before use. */
    fun needsRefresh(): Boolean = System.currentTimeMillis() >= expirationMs()
}
