/*
 * Sealed request type for removing a payment item by its string id.
 */
package app.checkout.state

public sealed class PaymentRemovalRequest {
    public data class RemovePaymentMethodRequest(
        val siteId: Int,
        val userId: String?,
        val paymentItemId: String
    ) : PaymentRemovalRequest()
}
