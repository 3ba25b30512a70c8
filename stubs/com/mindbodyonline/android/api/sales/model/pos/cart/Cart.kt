// Stand-in for the maker's POS sales API cart models (com.mindbodyonline.android.api.sales), not served by Maven Central.
package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import java.math.BigDecimal

/** A consumer's shopping cart on the POS API. */
class Cart(
    val id: String? = null,
    val location: CartLocation? = null,
    val items: Array<CartItem> = emptyArray(),
    val payments: Array<CartPaymentItem> = emptyArray(),
    val cartTotal: BigDecimal = BigDecimal.ZERO,
    val packages: Array<CartPackage> = emptyArray(),
    val discounts: Array<CartDiscountItem> = emptyArray(),
    val totals: CartTotals = CartTotals(),
    val totalAppliedGiftCardBalance: BigDecimal? = null,
    val state: CartState? = null,
    val paymentProcessingFailures: Map<String, PaymentProcessingFailure> = emptyMap(),
) {
    fun hasPaymentItems(): Boolean = payments.isNotEmpty()

    /** The payments' amounts cover the cart's total. */
    fun hasSufficientPayment(): Boolean =
        payments.fold(BigDecimal.ZERO) { sum, payment -> sum + (payment.consumption.amount ?: BigDecimal.ZERO) } >=
            (totals.total ?: cartTotal)
}

/** The business location a cart is sold at. */
class CartLocation(val locationId: Int? = null)

/** One line of a cart: the catalog item and its pricing. */
class CartItem(
    val item: CatalogItem? = null,
    val pricing: CartItemPricing? = null,
    val quantity: Int = 1,
)

/** The price of a cart line and the discounts taken off it. */
class CartItemPricing(val discounts: Array<CartItemDiscount>? = null)

/** An amount a cart discount takes off one cart line. */
class CartItemDiscount(
    val cartDiscountItemId: String = "",
    val amount: BigDecimal = BigDecimal.ZERO,
)

/** A discount applied to a cart (a promo code, say) and the catalog discount it comes from. */
class CartDiscountItem(
    val id: String = "",
    val catalogDiscountItem: CatalogDiscountItem? = null,
)

/** A discount of the business's catalog; its properties name e.g. its "PromoCode". */
class CatalogDiscountItem(val properties: Map<String, String>? = null)

/** A cart's sums. */
class CartTotals(
    val total: BigDecimal? = null,
    val sub: BigDecimal? = null,
    val discount: BigDecimal? = null,
    val tax: BigDecimal? = null,
)

/** Where a cart is in its life cycle. */
enum class CartState {
    Creating,
    Created,
    Locked,
    OrderCreated,
    PaymentAuthenticationRequired,
    PaymentAuthenticationFailed,
    PaymentFailed,
    Finalized,
}

/** Why a cart is abandoned (deleted). */
class CartAbandonReason(val reason: String? = null)

/** A cart's payment through Stripe: its templates carry the payment intent's keys as metadata. */
class StripeUIPayment(val templates: List<StripeUIPaymentTemplate> = emptyList())

class StripeUIPaymentTemplate(val metadata: List<StripeUIPaymentMetadata> = emptyList())

class StripeUIPaymentMetadata(val key: String = "", val value: String? = null)
