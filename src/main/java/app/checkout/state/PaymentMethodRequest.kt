/*
 * Sealed request type for setting a PaymentMethod on a site and user.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

public sealed class PaymentMethodRequest {
    public data class SetPaymentMethodRequest(
        val siteId: Int,
        val userId: String?,
        val paymentMethod: PaymentMethod
    ) : PaymentMethodRequest()
}
