/*
 * Suspending cart API in which each operation, from initialization to checkout, resolves to a
 * CartResult that describes the new cart state or a failure.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.CartInitialization
import app.checkout.state.CartRequest
import app.checkout.state.CartResult
import app.checkout.state.CheckoutRequest
import app.checkout.state.DiscountRemoval
import app.checkout.state.PaymentMethodRequest
import app.checkout.state.PaymentRemovalRequest
import app.checkout.state.PaymentUpdate
import app.checkout.state.PromoCodeRequest

interface CartService {
    suspend fun initializeCart(initializeCartValues: CartInitialization) : CartResult
    suspend fun addPromo(addPromoValues: PromoCodeRequest) : CartResult
    /**
     * furtherProcessingRequired lets a caller ask for a result meant for follow-up calls.
     * ConnectMultiPaymentsInteractor passes true and reads a CartPaymentItem out of a
     * FurtherActionsResult.
     */
    suspend fun getCurrentCart(currentCartValues: CartRequest, furtherProcessingRequired: Boolean = false) : CartResult
    suspend fun removeDiscount(removeDiscountValues: DiscountRemoval) : CartResult
    /**
     * This method has no default for the flag, so every caller must choose it.
     */
    suspend fun removePaymentMethod(removePaymentMethodValues: PaymentRemovalRequest, furtherProcessingRequired: Boolean) : CartResult
    suspend fun addPaymentMethod(addPaymentValues: PaymentMethodRequest, furtherProcessingRequired: Boolean = false) : CartResult
    suspend fun checkout(checkoutValues: CheckoutRequest) : CartResult
    suspend fun updateCart(updateCartValues: PaymentUpdate) : CartResult
}
