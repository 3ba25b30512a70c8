/*
 * Contract for the per-checkout state that a payment flow queries: totals, currency, SCA need,
 * checkout and wallet switches, and URLs built from the last cart. onCartUpdated feeds each new
 * cart result in, together with a user id.
 */
package com.weldaza.fma.feature.checkout.interfaces

import android.net.Uri
import app.checkout.state.CartResult
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

interface CheckoutSession {
    val totalAmount: BigDecimal

    val currencyCode: String

    val isScaRequired: Boolean

    fun onCartUpdated(cartResponse: CartResult.CartResultBase, userId: String)

    fun buildReturnUrl(lastCart: CartResult.CartResultBase): String

    fun getCheckoutUrl(): String

    fun isCheckoutEnabled(): Boolean

    fun setAvailablePaymentMethods(
        userId: String,
        availablePaymentMethods: Map<String, Set<PaymentMethod>>
    )

    fun isWalletEnabled(): Boolean

    fun isSecureCheckout(): Boolean

    fun isPrepaid(): Boolean

    fun isRefundable() : Boolean

    /**
     * By default this builds the same fixed checkout/sca URI on every call, whatever the session
     * state.
     */
    fun buildScaUri(): String {
        return Uri.Builder().scheme("bma21110")
            .authority("studio-app.example")
            .appendPath("checkout")
            .appendPath("sca")
            .build().toString()
    }
}
