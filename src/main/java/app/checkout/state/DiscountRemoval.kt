/*
 * Holds a request to remove one discount by id, along with payment method sets grouped under
 * string keys.
 */
package app.checkout.state

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod

sealed class DiscountRemoval {
    /**
     * equals and hashCode read the mutable map, so changing it later alters this object's
     * equality.
     */
    data class RemoveDiscount(
        val siteId: Int,
        val userId: String?,
        val discountId: String,
        val availablePayments: MutableMap<String, Set<PaymentMethod>>
    ) : DiscountRemoval()
}
