/*
 * Sealed results of a cart operation: a cart, an empty cart, a CheckoutFailure, a
 * payment-authorization redirect, or some other returned object.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

public sealed interface CartResult {
    /**
     * Only CartResponse extends this base; every other result implements CartResult directly.
     */
    public abstract class CartResultBase : CartResult
    public object EmptyCartResult : CartResult
    public data class CartResponse(val cart: Cart) : CartResultBase()
    public data class ErrorResult(val errorType: CheckoutFailure) : CartResult
    public data class PaymentAuthorizationRequiredResult(val authenticationRedirectUrl: String?) :
        CartResult

    public data class FurtherActionsResult(val returnedObject: Any? = null) : CartResult
}
