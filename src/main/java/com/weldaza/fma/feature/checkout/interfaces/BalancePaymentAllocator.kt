/*
 * Splits a payment total across the selected payment methods in a greedy pass. Actions that are
 * not selections are dropped, and the remaining methods are sorted with the priority comparator.
 * Each method in turn then takes as much of the remaining amount as its balance allows, until
 * nothing is left.
 */
package com.weldaza.fma.feature.checkout.interfaces

import androidx.compose.runtime.internal.StabilityInferred

import app.checkout.state.PaymentMethodTypeAction

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.connect.utils.POSPaymentUtils

import java.math.BigDecimal

@StabilityInferred(parameters = 0)
class BalancePaymentAllocator : PaymentAllocator {

    override fun allocate(
        paymentMethods: List<PaymentMethodTypeAction>,
        total: BigDecimal
    ): Map<PaymentMethodTypeAction, BigDecimal> {
        var runningTotal = total
        val result = mutableMapOf<PaymentMethodTypeAction, BigDecimal>()
        // Only selected actions carry a PaymentMethod, so any other action kind gets no
        // allocation.
        val paymentMethodsWithBalance =
            paymentMethods.filterIsInstance<PaymentMethodTypeAction.PaymentMethodTypeSelected>()
        val sortedPaymentMethods = ArrayList<PaymentMethod>(paymentMethodsWithBalance.map {
            it.paymentMethod
        }).apply {
            sortWith(POSPaymentUtils.Comparison.PRIORITY)
        }

        // A zero or negative total yields an empty map.
        if (runningTotal <= BigDecimal.ZERO) return result.toMap()
        // Each method covers as much of the remaining total as its balance allows
        for (paymentMethod in sortedPaymentMethods) {
            val maxAllocatableBalanceForMethod = paymentMethod.balance
            // A null balance counts as unlimited and absorbs the whole remainder; for example,
            // total 50 with balances 20 then null gives 20 and 30.
            val requiredAmount =
                maxAllocatableBalanceForMethod?.let { runningTotal.min(maxAllocatableBalanceForMethod) }
                    ?: runningTotal
            result[
                PaymentMethodTypeAction.PaymentMethodTypeSelected(paymentMethod)
            ] = requiredAmount
            runningTotal -= requiredAmount
            // Methods after the one that clears the total get no entry.
            if (runningTotal <= BigDecimal.ZERO) return result.toMap()
        }
        return result.toMap()
    }
}
