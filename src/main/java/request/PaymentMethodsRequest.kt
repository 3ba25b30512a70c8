package request

/** The payment methods of a studio to read, from the backend when [useRemote]. */
data class PaymentMethodsRequest(
    val studioId: Long,
    val useRemote: Boolean,
)
