/*
 * Sealed request type for adding a promo code by id.
 */
package app.checkout.state

public sealed class PromoCodeRequest {
    public data class AddPromoCodeRequest(
        val siteId: Int,
        val userId: String?,
        val promoCodeId: String
    ) : PromoCodeRequest()
}
