/*
 * Adapts a product-id add request to PosApi.addEnrollmentItemToCart, wrapping the optional success
 * callback in a Volley listener.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.AddItemRequest
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem

internal class ConnectCartServiceImplAddItemToCartClosure5(
    private val addItemValues: AddItemRequest
) : (((CartItem) -> Unit)?, Response.ErrorListener) -> Unit {
    override fun invoke(success: ((CartItem) -> Unit)?, failure: Response.ErrorListener) {
        // The cast throws ClassCastException for any other AddItemRequest subtype.
        val values =
            addItemValues as AddItemRequest.AddItemByProductIdRequest

        // A null quantity falls back to 1, and a null success callback reaches PosApi as a null
        // listener.
        PosApi.addEnrollmentItemToCart(
            values.siteId,
            values.userId,
            values.productId,
            values.quantity ?: 1,
            success?.let { f ->
                Response.Listener<CartItem> { cart -> f(cart) }
            },
            failure
        )
    }
}
