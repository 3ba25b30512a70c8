/*
 * Sealed request type that replaces payments, given as a map from each PaymentMethod to the
 * BigDecimal amount it consumes.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

public sealed interface PaymentsRequest {
    public data class ReplacePaymentsRequest(
        val siteId: Int,
        val userId: String?,
        val paymentMethodsConsumption: Map<PaymentMethod, BigDecimal>
    ) : PaymentsRequest
}
