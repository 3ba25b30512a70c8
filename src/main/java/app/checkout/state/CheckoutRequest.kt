/*
 * Sealed request type for starting checkout from a deeplink URI.
 */
package app.checkout.state

public sealed class CheckoutRequest {
    public data class DeeplinkCheckoutRequest(
        val siteId: Int,
        val userId: String?,
        val deeplinkUri: String
    ) : CheckoutRequest()
}
