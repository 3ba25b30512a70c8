/*
 * A sealed wrapper around a cart payment item; mappers check for ConnectPaymentItem before reading
 * it.
 */
package app.checkout

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem

sealed class PaymentItemState {
    data class ConnectPaymentItem(
        val cartPaymentItem: CartPaymentItem,
    ) : PaymentItemState()
}
