/*
 * Fetches the current cart through PosApi.getCart for the captured request's site and user,
 * adapting the optional success callback into a Volley listener.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.CartRequest
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

internal class ConnectCartServiceImplGetCurrentCartClosure2x1(
    private val it: CartRequest.GetCartRequest
) : (((Cart) -> Unit)?, Response.ErrorListener) -> Unit {
    override fun invoke(success: ((Cart) -> Unit)?, failure: Response.ErrorListener) {
        // userId is the last argument, after both listeners.
        PosApi.getCart(
            it.siteId,
            success?.let { f ->
                Response.Listener<Cart> { cart -> f(cart) }
            },
            failure,
            it.userId
        )
    }
}
