/*
 * Applies a promo code to the cart through PosApi.addDiscountCode, using the site, user and promo
 * code id from the captured request.
 */
package com.weldaza.fma.feature.checkout

import api.PosApi
import app.checkout.state.PromoCodeRequest
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem

internal class ConnectCartServiceImplAddPromotionalCodeToCartClosure2x1(
    private val safeAddPromoValues: PromoCodeRequest.AddPromoCodeRequest
) : (((CartDiscountItem) -> Unit)?, Response.ErrorListener) -> Unit {
    override fun invoke(success: ((CartDiscountItem) -> Unit)?, failure: Response.ErrorListener) {
        // Each returned CartDiscountItem is forwarded to the Kotlin success callback, and a null
        // callback becomes a null Volley listener.
        PosApi.addDiscountCode(
            safeAddPromoValues.siteId,
            safeAddPromoValues.userId,
            safeAddPromoValues.promoCodeId,
            success?.let { f ->
                Response.Listener<CartDiscountItem> { cart -> f(cart) }
            },
            failure
        )
    }
}
