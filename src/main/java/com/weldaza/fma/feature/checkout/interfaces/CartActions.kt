/*
 * Describes a cart controller whose operations return nothing and publish their outcomes through
 * cartState, a LiveData pairing the latest cart result with a flag. Callers fire an action and
 * then observe the LiveData. hasCartPaymentItems reads only the current value, so it reflects
 * whatever result was last posted.
 */
package com.weldaza.fma.feature.checkout.interfaces

import androidx.lifecycle.LiveData
import app.checkout.state.CartInitialization
import app.checkout.state.CartResult
import app.checkout.state.CheckoutRequest
import app.checkout.state.DiscountRemoval
import app.checkout.state.PaymentMethodRequest
import app.checkout.state.PaymentsRequest
import app.checkout.state.PromoCodeRequest
import com.weldaza.fma.feature.checkout.CartServiceType

interface CartActions {

    val serviceType: CartServiceType

    val cartState: LiveData<Pair<CartResult?, Boolean>>

    fun initializeCart(initializeCartValues: CartInitialization)
    fun addPromo(addPromoValues: PromoCodeRequest)
    fun addPayment(addPaymentValues: PaymentMethodRequest)
    fun addPaymentMethod(addPaymentValues: PaymentMethodRequest)
    fun updatePaymentMethods(paymentMethods: PaymentsRequest)
    fun removeDiscount(removeDiscountValues: DiscountRemoval)
    fun checkout(checkoutValues: CheckoutRequest)

    // Results other than a cart response count as having payment items
    fun hasCartPaymentItems(): Boolean =
        cartState.value?.first?.let { cartResult ->
            if (cartResult is CartResult.CartResponse) {
                // A missing value or a null result makes let yield null, and the == true test
                // turns that into false.
                cartResult.cart.hasPaymentItems()
            } else {
                true
            }
        } == true
}
