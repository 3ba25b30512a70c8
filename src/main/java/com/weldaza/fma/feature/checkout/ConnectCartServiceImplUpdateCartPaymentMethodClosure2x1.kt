/*
 * Updates an existing cart payment item via PosApi.updatePaymentItem and hands the returned
 * CartPaymentItem to the optional success callback.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.PaymentUpdate
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem

internal class ConnectCartServiceImplUpdateCartPaymentMethodClosure2x1(
    private val updateCartValues: PaymentUpdate
) : (((CartPaymentItem) -> Unit)?, Response.ErrorListener) -> Unit {
    override fun invoke(success: ((CartPaymentItem) -> Unit)?, failure: Response.ErrorListener) {
        // Only PaymentUpdate.UpdatePayment works; other subtypes make the cast throw
        // ClassCastException.
        val values =
            updateCartValues as PaymentUpdate.UpdatePayment

        // A null success callback becomes a null listener.
        PosApi.updatePaymentItem(
            values.siteId,
            values.userId,
            values.cartPaymentItem,
            success?.let { f ->
                Response.Listener<CartPaymentItem> { cart -> f(cart) }
            },
            failure
        )

    }
}
