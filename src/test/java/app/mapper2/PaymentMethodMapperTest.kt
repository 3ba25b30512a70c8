/*
 * Checks that remote payment methods become their domain kinds according to type and source, each
 * with a composite id built from its own fields. A credit card whose secure payment template names
 * a Subscriber source becomes a subscriber card. Gift cards carry their site and external id.
 * Accounts turn a missing balance into zero.
 */
package app.mapper2

import app.model.PaymentMethod2
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal
import java.util.Date

class PaymentMethodMapperTest {

    private val expiry = Date(1_800_000_000_000)

    @Test
    fun posPaymentMethodsBecomeTheirDomainKinds() {
        val card = PaymentMethod(
            type = "CreditCard", subscriberId = 12, subscriberName = "Downtown", billingInfoItemId = 77,
            cardType = "Visa", cardLastFour = "4242", expirationDate = expiry,
            securePaymentTemplate = mapOf("SourceType" to "Subscriber"),
        )
        // The id joins the last four digits, the card type and the expiry in epoch milliseconds:
        // "4242_Visa_1800000000000".
        assertEquals(
            PaymentMethod2.SubscriberCreditCard("4242_Visa_1800000000000", "Visa", "4242", expiry, 12, "Downtown"),
            card.toDomain()
        )
        // a card not stored at the studio is the user's Connect card, known by its billing info
        assertEquals(
            PaymentMethod2.ConnectCreditCard("4242_Visa_1800000000000", 77, "Visa", "4242", expiry, 12),
            PaymentMethod(type = "CreditCard", subscriberId = 12, billingInfoItemId = 77, cardType = "Visa",
                cardLastFour = "4242", expirationDate = expiry).toDomain()
        )
        // A gift card's id joins the subscriber id and the external id: "12_GC-9".
        assertEquals(
            PaymentMethod2.GiftCard2("12_GC-9", BigDecimal("25.50"), "GC-9", 12),
            PaymentMethod(type = "GiftCard", subscriberId = 12, externalId = "GC-9", balance = BigDecimal("25.50")).toDomain()
        )
    }

    @Test
    fun missingBalancesAreZeroAndUnknownTypesAreUnknown() {
        assertEquals(
            PaymentMethod2.Account("account", BigDecimal.ZERO, 12, "Downtown"),
            PaymentMethod(type = "Account", subscriberId = 12, subscriberName = "Downtown").toDomain()
        )
        // A missing external id is written as "null" inside the id.
        assertEquals("12_null", PaymentMethod(type = "GiftCard", subscriberId = 12).compositeId())
        assertEquals(PaymentMethod2.UnknownPaymentMethod, PaymentMethod(type = "Ideal", token = "tok").toDomain())
        // For a type with no mapping, the token itself serves as the composite id.
        assertEquals("tok", PaymentMethod(type = "Ideal", token = "tok").compositeId())
    }
}
