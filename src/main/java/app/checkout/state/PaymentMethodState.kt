/*
 * Models payment method state as either a method to connect or an Error holding a CheckoutFailure
 * case.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

sealed class PaymentMethodState {
    data class ConnectPaymentMethod(
        val paymentMethod: PaymentMethod
    ) : PaymentMethodState()
    data class Error(
        val errorType: CheckoutFailure
    ) : PaymentMethodState()
}
