/*
 * Signals that a payment method type was selected, carrying the chosen PaymentMethod.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

sealed class PaymentMethodTypeAction {
    data class PaymentMethodTypeSelected(
        val paymentMethod: PaymentMethod
    ): PaymentMethodTypeAction()
}
