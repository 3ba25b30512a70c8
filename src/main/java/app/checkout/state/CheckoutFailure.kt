/*
 * Classifies checkout failures as sealed cases, each carrying its own detail: a message, an
 * exception or the cart state.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.pos.cart.CartState

sealed class CheckoutFailure {
    /**
     * The message defaults to null, so this case can be built with no arguments.
     */
    data class ServerError2(val errorMessage: String? = null): CheckoutFailure()
    data class ReturnPayloadError(val errorMessage: String): CheckoutFailure()
    data class PromoCodeError(val exception: Exception? = null): CheckoutFailure()
    data class ThrowableError(val errorMessage: String): CheckoutFailure()
    data class CheckoutError(val cartState: CartState?): CheckoutFailure()
}
