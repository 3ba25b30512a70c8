// Stand-in for the maker's POS sales API cart models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import java.math.BigDecimal

/** A consumer's shopping cart on the POS API. */
class Cart(
    val id: String? = null,
    val location: CartLocation? = null,
    val items: Array<CartItem> = emptyArray(),
    val payments: Array<CartPaymentItem> = emptyArray(),
    val cartTotal: BigDecimal = BigDecimal.ZERO,
) {
    fun hasPaymentItems(): Boolean = payments.isNotEmpty()
}

/** The business location a cart is sold at. */
class CartLocation(val locationId: Int? = null)

/** One line of a cart. */
class CartItem

/** Where a cart is in its life cycle. */
enum class CartState

/** Why a cart is abandoned (deleted). */
enum class CartAbandonReason
