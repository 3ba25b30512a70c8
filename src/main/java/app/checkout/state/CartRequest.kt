/*
 * Sealed request type for fetching the cart of a site and user.
 */
package app.checkout.state

public sealed class CartRequest {
    public data class GetCartRequest(val siteId: Int, val userId: String?) : CartRequest()
}
