// Stand-in for the maker's Connect utilities (com.mindbodyonline.connect.utils), not served by Maven Central.
package com.mindbodyonline.connect.utils

/** The identity providers the OpenID sign-in screens can send the user to. */
enum class OpenIdProvider
