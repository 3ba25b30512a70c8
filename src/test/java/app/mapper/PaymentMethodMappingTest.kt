/*
 * Checks that domain payment methods become cache entities, with paymentType naming the kind and
 * each kind filling its own columns; an unknown method gives null, so nothing is stored.
 */
package app.mapper

import app.model.PaymentMethod2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal
import java.util.Calendar

class PaymentMethodMappingTest {

    @Test
    fun cardsAndBalancesAreCachedByKind() {
        // The time of day stays at the current one, which does not matter because the expiration
        // keeps only year and month.
        val expiry = Calendar.getInstance().apply { set(2027, Calendar.MARCH, 1) }.time
        val card = PaymentMethod2.SubscriberCreditCard("c-1", "Visa", "4242", expiry, 12, "Downtown")
            .toPaymentMethodEntity()!!
        assertEquals("CreditCard", card.paymentType)
        assertEquals("Visa" to "4242", card.cardType to card.lastFourDigits)
        // The expiry date becomes year-month text, so March 2027 gives "2027-03".
        assertEquals("2027-03", card.expiration)
        assertEquals(12 to "Downtown", card.siteId to card.siteName)

        val giftCard = PaymentMethod2.GiftCard2("g-1", BigDecimal("25.50"), "GC-9", 12).toPaymentMethodEntity()!!
        assertEquals("GiftCard", giftCard.paymentType)
        // The balance is stored as text with its scale kept: BigDecimal("25.50") gives "25.50",
        // not "25.5".
        assertEquals("GC-9" to "25.50", giftCard.giftCardId to giftCard.balance)

        assertEquals("Account", PaymentMethod2.Account(balance = BigDecimal.TEN).toPaymentMethodEntity()!!.paymentType)
    }

    @Test
    fun unknownPaymentMethodsAreNotCached() {
        assertNull(PaymentMethod2.UnknownPaymentMethod.toPaymentMethodEntity())
    }
}
