// Stand-in for the maker's identity API library (com.mindbodyonline.android.api.identity), not served by Maven Central:
// the body answering a business-link request.
package com.mindbodyonline.android.api.identity.model

class PutBusinessLinkResponse(
    private val identityUserId: String?,
    private val clientId: String?,
    private val siteId: String?,
) {
    fun identityUserId(): String? = identityUserId

    fun clientId(): String? = clientId

    fun siteId(): String? = siteId
}
