// Stand-in for the maker's Connect POS payment utilities (com.mindbodyonline.connect.utils), not served by Maven
// Central: the order in which a cart's payment methods are drawn on, and which wanted method a cart payment is.
package com.mindbodyonline.connect.utils

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

object POSPaymentUtils {
    object Comparison {
        /** Methods limited by a balance (gift cards, account credit) before those without one (cards). */
        @JvmField
        val PRIORITY: Comparator<PaymentMethod> = compareBy { it.balance == null }
    }

    /** The method of [methods] that [paymentItem] pays with: the same gift card, or the same card token. */
    @JvmStatic
    fun findMatchingPaymentMethod(methods: Map<PaymentMethod, BigDecimal>, paymentItem: CartPaymentItem): PaymentMethod? {
        val paid = paymentItem.paymentMethod
        return methods.keys.firstOrNull {
            it === paid || (it.type == paid.type &&
                if (it.externalId != null) it.externalId == paid.externalId else it.token == paid.token)
        }
    }
}
