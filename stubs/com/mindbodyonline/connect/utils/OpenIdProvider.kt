// Stand-in for the maker's Connect utilities (com.mindbodyonline.connect.utils), not served by Maven Central.
package com.mindbodyonline.connect.utils

/**
 * The identity providers the OpenID sign-in screens can send the user to: the third parties by the name the identity
 * server selects them with (acr_values), and the studio's own hosted sign-in and create-account pages.
 */
enum class OpenIdProvider(val idpName: String) {
    APPLE("Apple"),
    GOOGLE("Google"),
    FACEBOOK("Facebook"),
    LORRENOR_LOGIN("Lorrenor"),
    LORRENOR_CREATE_ACCOUNT("Lorrenor"),
}
