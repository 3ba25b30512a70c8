/*
 * Sends the chosen payment method to PosApi.addCartPayment for the given site and user, adapting
 * the optional success callback into a Volley listener.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.PaymentMethodRequest
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem

internal class ConnectCartServiceImplAddPaymentMethodClosure2x1(
    private val values: PaymentMethodRequest.SetPaymentMethodRequest
) : (((CartPaymentItem) -> Unit)?, Response.ErrorListener) -> Unit {
    override fun invoke(success: ((CartPaymentItem) -> Unit)?, failure: Response.ErrorListener) {
        // When success is null, a null listener is passed along.
        PosApi.addCartPayment(
            values.siteId,
            values.userId,
            values.paymentMethod,
            success?.let { f ->
                Response.Listener<CartPaymentItem> { cart -> f(cart) }
            },
            failure
        )

    }
}
