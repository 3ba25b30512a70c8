/*
 * Keeps the cart's payments in line with the payment methods chosen in a POSCache consumption map.
 * The cart is read from the cart state of a Koin-provided CartActions on every access.
 * applyPaymentMethodSelection compares the cart's payments with the selection and, only when they
 * differ, sends either a single set-payment request or a full replace request. The site id is read
 * once, when the view model is built.
 */
package com.weldaza.fma.views.viewmodels

import androidx.lifecycle.ViewModel

import com.weldaza.fma.Application
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import com.weldaza.fma.util.POSCache
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart

import app.checkout.state.CartResult
import app.checkout.state.PaymentMethodRequest
import app.checkout.state.PaymentsRequest.ReplacePaymentsRequest

import kotlin.Lazy

import lorrenor.api.util.findPaymentMethodByType

class CartPaymentViewModel : ViewModel() {

    /**
     * Looked up only on first access to checkoutInterface.
     */
    private val checkoutInterfaceLazy: Lazy<CartActions> =
        org.koin.java.KoinJavaComponent.inject(CartActions::class.java)

    private val checkoutInterface: CartActions
        get() = checkoutInterfaceLazy.value

    /**
     * If the stored site id is null, this is null and applyPaymentMethodSelection sends no
     * request.
     */
    private val siteId = Application.getInstance().getSettingsStore().getSite().siteId?.toInt()

    private val cart: Cart?
        get() {
            // Only a CartResponse yields a cart; any other result, or no state at all, gives null.
            val cartResult = checkoutInterface.cartState.value?.first as? CartResult.CartResponse
            return cartResult?.cart
        }

    fun isCartRepositoryActive(): Boolean {
        return checkoutInterface.cartState.value?.first != null && DevelopmentFlags.CART_REPOSITORY.isEnabled
    }

    fun applyPaymentMethods(posCache: POSCache) {
        applyPaymentMethodSelection(posCache)
    }

    // Pushes the selected payment methods to the cart unless they already match the cart's payments.
    fun applyPaymentMethodSelection(posCache: POSCache , selectedPaymentMethodType: String? = null) {
        val cart = cart
        // With no cart or null payments there is nothing to compare, so nothing is sent.
        val payments = cart?.payments ?: return
        val paymentMethods = payments.map { it.paymentMethod }

        val consumptionMap = posCache.consumptionMap
        if (selectedPaymentMethodType != null) {
            val alternativePaymentMethodObj: PaymentMethod? = findPaymentMethodByType( selectedPaymentMethodType, posCache )
            // The looked-up method goes into the map before the comparison, so it counts as
            // selected.
            consumptionMap.add(alternativePaymentMethodObj)
        }
        val currentlySelectedPaymentMethods = consumptionMap.paymentMethods
        // Sizes must match, and each cart method must match some selected method by equality, both
        // being accounts, equal gift-card externalId, or equal token for non-gift cards. Example:
        // one account payment against one selected account method returns early even if other
        // fields differ.
        if (paymentMethods.size == currentlySelectedPaymentMethods.size &&
            paymentMethods.all { p1 -> currentlySelectedPaymentMethods.any { p2 -> p2 == p1 || (p2.isAccount && p1.isAccount) || (p2.isGiftCard && p2.externalId == p1.externalId) || (!p2.isGiftCard && p2.token == p1.token) } }) {
            return
        }

        val siteId = siteId ?: return
        if (currentlySelectedPaymentMethods.isNotEmpty()) {
            // The first alternate payment wins, otherwise the single method; [card, alternate]
            // sends only the alternate.
            if (currentlySelectedPaymentMethods.size == 1 || currentlySelectedPaymentMethods.any { it.isAlternatePayment }) {
                val paymentMethodToUse = currentlySelectedPaymentMethods.firstOrNull { it.isAlternatePayment }
                    ?: currentlySelectedPaymentMethods.first()
                val setPaymentRequest = PaymentMethodRequest.SetPaymentMethodRequest(
                    siteId = siteId,
                    userId = null,
                    paymentMethod = paymentMethodToUse,
                )
                checkoutInterface.addPaymentMethod(setPaymentRequest)
            } else {
                // Several non-alternate methods replace all cart payments with the map's mapping.
                val paymentsRequest = ReplacePaymentsRequest(
                    siteId, null,
                    posCache.consumptionMap.mapping
                )
                checkoutInterface.updatePaymentMethods(paymentsRequest)
            }
        }
    }
}
