/*
 * Checks that BalancePaymentAllocator, given the selected payment methods and an amount, draws on
 * a method with a balance before the card and leaves any method that pays nothing out of the
 * returned map.
 */
package com.weldaza.fma.feature.checkout.interfaces

import app.checkout.state.PaymentMethodTypeAction.PaymentMethodTypeSelected
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

/** Splitting a cart's total over several payment methods. */
class BalancePaymentAllocatorTest {
    private val card = PaymentMethod(type = "CreditCard")
    private val giftCard = PaymentMethod(type = "GiftCard", balance = BigDecimal("20"))
    private val methods = listOf(PaymentMethodTypeSelected(card), PaymentMethodTypeSelected(giftCard))

    @Test
    fun balancesAreDrawnOnFirstAndTheCardPaysTheRest() {
        // A total of 50 against a balance of 20 gives the gift card its whole 20 and the card the
        // remaining 30, even though the card comes first in the list.
        assertEquals(
            mapOf(PaymentMethodTypeSelected(giftCard) to BigDecimal("20"), PaymentMethodTypeSelected(card) to BigDecimal("30")),
            BalancePaymentAllocator().allocate(methods, BigDecimal("50"))
        )
        // At 15 the balance covers everything, so the card gets no entry at all rather than a zero
        // amount.
        assertEquals(
            mapOf(PaymentMethodTypeSelected(giftCard) to BigDecimal("15")),
            BalancePaymentAllocator().allocate(methods, BigDecimal("15"))
        )
        assertEquals(emptyMap<Any, Any>(), BalancePaymentAllocator().allocate(methods, BigDecimal.ZERO))
    }
}
