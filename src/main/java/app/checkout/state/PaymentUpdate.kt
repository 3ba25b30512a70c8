/*
 * Requests a payment update for a user's cart on a site, carrying the CartPaymentItem to apply.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem

sealed class PaymentUpdate {

    data class UpdatePayment(
        val siteId: Int,
        val userId: String?,
        val cartPaymentItem: CartPaymentItem
    ) : PaymentUpdate()
}
