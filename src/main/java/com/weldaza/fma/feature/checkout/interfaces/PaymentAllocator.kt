/*
 * Contract for splitting a total across payment method actions, returning the amount assigned to
 * each.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.PaymentMethodTypeAction

import java.math.BigDecimal

interface PaymentAllocator {
    fun allocate(
        paymentMethods: List<PaymentMethodTypeAction>,
        total: BigDecimal
    ): Map<PaymentMethodTypeAction, BigDecimal>
}
