package com.weldaza.fma.exception

/**
 * An exception that represents the case where the shopper needs to complete an authentication challenge.
 *
 * @property authenticationRedirectUrl the redirect URL for the authentication challenge
 */
class PaymentAuthenticationFailure : Exception() {
    /**
     * This is mutable and hashCode depends on it, so change it only while the object is outside
     * hashed collections.
     */
    var authenticationRedirectUrl: String? = null

    /**
     * Equality and hash use only the URL; message and cause are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentAuthenticationFailure) return false
        return authenticationRedirectUrl == other.authenticationRedirectUrl
    }

    override fun hashCode(): Int = authenticationRedirectUrl?.hashCode() ?: 0

    override fun toString(): String =
        "PaymentAuthenticationFailure(authenticationRedirectUrl=$authenticationRedirectUrl)"
}
