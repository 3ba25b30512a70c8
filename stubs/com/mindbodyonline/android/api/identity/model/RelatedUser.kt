// Stand-in for the maker's identity API library (com.mindbodyonline.android.api.identity), not served by Maven Central:
// a user related to the signed-in identity user (a family member the user may act for).
package com.mindbodyonline.android.api.identity.model

class RelatedUser(
    private val identityUserId: String?,
    private val firstName: String?,
    private val lastName: String?,
    private val roleId: String?,
) {
    fun identityUserId(): String? = identityUserId

    fun firstName(): String? = firstName

    fun lastName(): String? = lastName

    fun roleId(): String? = roleId
}
