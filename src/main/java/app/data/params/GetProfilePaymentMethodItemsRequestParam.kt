/*
 * Carries a force-refresh flag for payment method items, which is false by default.
 */
package app.data.params

data class GetProfilePaymentMethodItemsRequestParam(
    val forceRefresh: Boolean = false,
)
