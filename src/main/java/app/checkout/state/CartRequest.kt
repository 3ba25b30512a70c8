package app.checkout.state

public sealed class CartRequest {
    public data class ConnectCartRequest(val siteId: Int, val userId: String?) : CartRequest()
}
