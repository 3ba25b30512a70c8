/*
 * Answers checkout questions from the cart held in the injected cart store, and forwards checkout
 * and discount-removal requests to that store. Every query reads the latest cart through
 * currentCart, which yields a cart only when the store's LiveData holds a CartResponse. Before a
 * cart has loaded, or when another result type is held, each query returns its empty default of
 * zero, an empty string or false. The site id is read once at construction; when it is null,
 * neither the checkout request nor the discount-removal request is sent.
 */
package com.weldaza.fma.feature.checkout.interfaces

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData

import app.checkout.state.CartResult
import app.checkout.state.CheckoutRequest
import app.checkout.state.DiscountRemoval

import com.weldaza.fma.Application
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.connect.utils.POSPaymentUtils

import java.math.BigDecimal

import lorrenor.api.util.hasAlternatePaymentItems

import org.koin.java.KoinJavaComponent

@StabilityInferred(parameters = 0)
class CheckoutCartHelper : CheckoutSession {

    /**
     * Koin's inject is lazy, but cartState reads this property during construction, so a
     * CartActions binding must exist when this class is created.
     */
    private val cartStore: CartActions by KoinJavaComponent.inject(CartActions::class.java)
    private val siteId: Int? = Application.getInstance().getSettingsStore().getSite().siteId?.toInt()
    /**
     * The first element of the pair holds the latest cart result; the Boolean is not read here.
     */
    private val cartState: LiveData<Pair<CartResult?, Boolean>> = cartStore.cartState

    override val totalAmount: BigDecimal get() {
        val cart = currentCart()
        return cart?.totals?.total ?: BigDecimal.ZERO
    }

    override val currencyCode: String get() {
        val cart = currentCart() ?: return ""

        // Takes the type of the first alternate payment method, or an empty string when there is
        // none.
        return cart.payments
            .firstOrNull { it.paymentMethod.isAlternatePayment }
            ?.paymentMethod
            ?.type.orEmpty()
    }

    override val isScaRequired: Boolean get() {
        val cart = currentCart() ?: return false
        // A cart with a card payment or alternate payment items counts as secure checkout and
        // reports no SCA need.
        if (isSecureCheckout()) return false
        // Amount already covered by gift cards and account balance
        val otherBalanceSpent = cart.payments
            .filter {
                it.paymentMethod.isGiftCard || it.paymentMethod.isAccount
            }
            .fold(BigDecimal.valueOf(0L)) { total, payment ->
                total.add(payment.consumption.amount ?: BigDecimal.ZERO)
            }
        val stillToPay = cart.totals.total
        // True only when the total exceeds gift card plus account consumption; for example, total
        // 30 against 10 and 5 gives true, and total 15 gives false.
        return stillToPay != null && stillToPay > otherBalanceSpent
    }

    override fun onCartUpdated(cartResponse: CartResult.CartResultBase, userId: String) {
        siteId?.let {
            cartStore.checkout(
                CheckoutRequest.DeeplinkCheckoutRequest(
                    siteId = siteId,
                    userId = userId,
                    deeplinkUri = getCheckoutKey()
                )
            )
        }
    }

    override fun buildReturnUrl(lastCart: CartResult.CartResultBase): String {
        // Empty when the result is not a CartResponse or the cart has no items.
        val name = (lastCart as? CartResult.CartResponse)?.cart?.items?.firstOrNull()?.item?.name
        return name ?: ""
    }

    override fun getCheckoutUrl(): String {
        val cart = currentCart() ?: return ""
        // Id of the promo code discount item, or empty when none applies.
        return POSPaymentUtils.getPromoCodeDiscountItem(cart)?.id.orEmpty()
    }

    override fun isCheckoutEnabled(): Boolean {
        return currentCart()?.discounts?.isNotEmpty() == true
    }

    override fun setAvailablePaymentMethods(
        userId: String, availablePaymentMethods: Map<String, Set<PaymentMethod>>
    ) {
        // Copied so that clearing entries never touches the caller's map.
        val modifiableMap = availablePaymentMethods.toMutableMap()
        val cart = currentCart() ?: return
        // Nothing to remove without an applied promo code
        val discountId = POSPaymentUtils.getPromoCodeDiscountItem(cart) ?: return
        // Replacing the Account and GiftCard entries with empty sets keeps those keys present but
        // offers no methods when the cart lacks that payment kind.
        if (!isWalletEnabled()) {
            modifiableMap["Account"] = LinkedHashSet()
        }
        if (!isRefundable()) {
            modifiableMap["GiftCard"] = LinkedHashSet()
        }
        siteId?.let {
            cartStore.removeDiscount(
                DiscountRemoval.RemoveDiscount(
                    siteId,
                    userId,
                    discountId.id,
                    modifiableMap
                )
            )
        }
    }


    override fun isWalletEnabled(): Boolean {
        val cart = currentCart() ?: return false
        return cart.payments.any { it.paymentMethod.isAccount }
    }

    override fun isSecureCheckout(): Boolean {
        val cart = currentCart() ?: return false
        val hasCard =
            cart.payments.any { it.paymentMethod.isCreditCard || it.paymentMethod.isExchangeCard }
        if (hasCard) return true
        return isPrepaid()
    }

    override fun isPrepaid(): Boolean {
        val cart = currentCart() ?: return false
        return cart.hasAlternatePaymentItems()
    }

    override fun isRefundable(): Boolean {
        val cart = currentCart() ?: return false
        return cart.payments.any { it.paymentMethod.isGiftCard }
    }

    private fun currentCart(): Cart? {
        return (cartState.value?.first as? CartResult.CartResponse)?.cart
    }

    @JvmName("cartActions")
    fun getCartStore(): CartActions {
        return cartStore
    }

    fun getCheckoutKey(): String {
        return buildScaUri()
    }
}
