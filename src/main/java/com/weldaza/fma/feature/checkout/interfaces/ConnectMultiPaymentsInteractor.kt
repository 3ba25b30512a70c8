/*
 * Reconciles a cart's payments with a requested map of payment methods to amounts through a
 * sequence of CartService calls. Matched existing payments get their amount rewritten, unmatched
 * ones are deleted, leftover methods are added and sized, and then the cart is fetched fresh.
 * Per-call results are ignored except in the add step, so the returned cart is the only summary.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.CartRequest
import app.checkout.state.CartResult
import app.checkout.state.CheckoutFailure
import app.checkout.state.PaymentMethodRequest
import app.checkout.state.PaymentRemovalRequest
import app.checkout.state.PaymentUpdate
import app.checkout.state.PaymentsRequest
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.connect.utils.POSPaymentUtils
import java.math.BigDecimal

class ConnectMultiPaymentsInteractor : CartRefresher {

    override suspend fun refreshCart(
        values: PaymentsRequest,
        apiService: CartService,
        currentCartResponse: CartResult
    ): CartResult {
        // Both guards return an error result without touching the cart when the inputs are not the
        // cart-response and replace-request kinds.
        if (currentCartResponse !is CartResult.CartResponse) {
            return CartResult.ErrorResult(CheckoutFailure.ThrowableError("Incorrect parameters passed into replacePaymentMethods"))
        }
        if (values !is PaymentsRequest.ReplacePaymentsRequest) {
            return CartResult.ErrorResult(CheckoutFailure.ThrowableError("Incorrect parameters passed into replacePaymentMethods"))
        }

        // This is a mutable copy. Entries are removed as existing payments claim them, so whatever
        // remains afterwards is exactly what must be added.
        val remainingConsumptionMap = values.paymentMethodsConsumption.toMutableMap()
        // Existing payments whose method is still wanted get updated, all others are removed
        currentCartResponse.cart.payments.forEach { paymentItem ->
            val paymentMethod = POSPaymentUtils.findMatchingPaymentMethod(remainingConsumptionMap, paymentItem)
            // Example: the request is {A: 10, B: 5} and the cart holds payments for A and C. A is
            // set to 10 and its entry is dropped, so the flag is true and A stays. C has no match,
            // so the flag is false and C is removed. B is then added at 5.
            val isRemoved = if (paymentMethod == null) false else {
                val amountNeeded = remainingConsumptionMap[paymentMethod] ?: BigDecimal.ZERO
                paymentItem.consumption.amount = amountNeeded
                apiService.updateCart(PaymentUpdate.UpdatePayment(values.siteId, values.userId, paymentItem))
                remainingConsumptionMap.remove(paymentMethod) != null
            }
            if (!isRemoved) {
                apiService.removePaymentMethod(
                    PaymentRemovalRequest.RemovePaymentMethodRequest(values.siteId, values.userId, paymentItem.id),
                    furtherProcessingRequired = true
                )
            }
        }
        // Payment methods not yet in the cart are added with their amounts
        remainingConsumptionMap.forEach {
            val result = apiService.addPaymentMethod(
                PaymentMethodRequest.SetPaymentMethodRequest(values.siteId, values.userId, it.key),
                furtherProcessingRequired = true
            )
            ((result as? CartResult.FurtherActionsResult)?.returnedObject as? CartPaymentItem)?.let { cartPaymentMethod ->
                cartPaymentMethod.consumption.amount = it.value
                apiService.updateCart(PaymentUpdate.UpdatePayment(values.siteId, values.userId, cartPaymentMethod))
            }
        }
        return apiService.getCurrentCart(CartRequest.GetCartRequest(values.siteId, values.userId))
    }
}
