package app.checkout.state

public sealed class CheckoutRequest {
    public data class ConnectCheckoutRequest(
        val siteId: Int,
        val userId: String?,
        val deeplinkUri: String
    ) : CheckoutRequest()
}
