package app.checkout.state

import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

public sealed interface CartResult {
    public abstract class CartResultBase : CartResult
    public object EmptyCartResult : CartResult
    public data class ConnectCartResponse(val cart: Cart) : CartResultBase()
    public data class Error(val errorType: CheckoutFailure) : CartResult
    public data class PaymentAuthorizationRequired(val authenticationRedirectUrl: String?) :
        CartResult

    public data class FurtherActionsBeingProcessed(val returnedObject: Any? = null) : CartResult
}
