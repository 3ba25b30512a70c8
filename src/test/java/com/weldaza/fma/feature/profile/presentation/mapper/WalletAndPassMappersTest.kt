/*
 * Checks the profile's mapper extensions with Robolectric's application context supplying the
 * strings. The card and gift card mappers turn a connected card, a studio card and a gift card
 * into UI models. The pass mappers turn passes into list and usage rows, and toPassesState handles
 * passes that failed to load. Dates are built at local midnight in the system zone. Each test
 * compares several mapped fields at once as a list, so one assertion covers a whole row.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.PassEntity
import app.model.PaymentMethod2
import com.mindbodyonline.domain.ProgramType
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.presentation.PassAvailability
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The wallet's card rows and the passes' rows as the profile shows them. */
@RunWith(RobolectricTestRunner::class)
class WalletAndPassMappersTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * Local midnight in the system zone, so the mapped month and year match the ISO text whatever
     * zone the tests run in.
     */
    private fun date(iso: String) = Date.from(LocalDate.parse(iso).atStartOfDay(ZoneId.systemDefault()).toInstant())

    @Test
    fun aCardShowsItsBrandExpiryAndWhetherItIsTheStudiosAndAGiftCardItsBalance() {
        // An expiry in the past yields the "Expired" text and isExpired true, and a connected card
        // is not the studio's.
        val expired = PaymentMethod2.ConnectCreditCard("c1", 71, "AmericanExpress", "1005", date("2020-03-01"), 0)
            .toCardUiModel(context)
        assertEquals(
            listOf(R.drawable.ic_credit_card_amex, "American Express", "1005", "Expired 03/2020", true, false),
            listOf(expired.cardImageResource, expired.cardDescription, expired.cardLastFour, expired.cardExpirationInfo,
                expired.isExpired, expired.isSubscriberCC),
        )
        // a card of the studio's own (not deletable here) is named after the studio; an unknown brand is a plain card
        val studioCard = PaymentMethod2.SubscriberCreditCard("c2", "JCB", "3333", date("2099-01-01"), -99, "Downtown")
            .toCardUiModel(context)
        assertEquals(
            listOf(R.drawable.ic_credit_card_generic, "Card", "Downtown", "Expires 01/2099", false, true),
            listOf(studioCard.cardImageResource, studioCard.cardDescription, studioCard.cardSecondaryInfo,
                studioCard.cardExpirationInfo, studioCard.isExpired, studioCard.isSubscriberCC),
        )
        // A balance of 25.5 is shown as "$25.50". The card number is prefixed with "#", and the
        // last-four field stays empty.
        val giftCard = PaymentMethod2.GiftCard2("g", BigDecimal("25.5"), "GC-9", -99).toGiftCardUiModel(context)
        assertEquals(listOf("Gift card", "$25.50", "#GC-9", ""),
            listOf(giftCard.cardDescription, giftCard.giftCardBalance, giftCard.cardSecondaryInfo, giftCard.cardLastFour))
    }

    /**
     * Only the unlimited flag and the remaining count vary. The total stays 10, which the "of 10"
     * texts rely on.
     */
    private fun pass(unlimited: Boolean, remaining: Int) = PassEntity(
        1, 31, "Pack", true, date("2099-12-31"), date("2026-01-01"), date("2026-01-01"), unlimited, remaining, 10,
        1, ProgramType.OTHER, "Weldaza", -99, 100015,
    )

    @Test
    fun anUnlimitedPassShowsUnlimitedAndAnInactiveOneItsExpiryOrItsUse() {
        // An unlimited pass shows "Unlimited" even with zero remaining.
        assertEquals("Unlimited", pass(unlimited = true, remaining = 0).toPassItem(context).remaining)
        assertEquals("3 of 10 remaining", pass(unlimited = false, remaining = 3).toPassItem(context).remaining)
        // For an unlimited pass, the usage reason is its expiry in short month/day/year form, not
        // a count.
        assertEquals("Expired 12/31/99", pass(unlimited = true, remaining = 0).toPassUsageItem(context).reason)
        // The used count is the total minus remaining: 10 - 0 = 10 here, and 10 - 3 = 7 on the
        // next line.
        assertEquals("10 of 10 used", pass(unlimited = false, remaining = 0).toPassUsageItem(context).reason)
        assertEquals("7 of 10 used", pass(unlimited = false, remaining = 3).toPassUsageItem(context).reason)
    }

    @Test
    fun passesThatFailToLoadOfferBuyingOnlyWhereTheStudioSellsInTheApp() {
        // When the passes failed to load and both flags are true, the state offers a "Buy" action
        // under the "Passes unavailable" title.
        val selling = PassAvailability.NotAvailable(true).toPassesState(buyEnabled = true, context)
        assertEquals(ProfileAction.LabeledAction("Buy"), selling.actionState)
        assertEquals("Passes unavailable", selling.title)
        // With both flags false, no action is offered.
        assertEquals(ProfileAction.NoAction, PassAvailability.NotAvailable(false).toPassesState(buyEnabled = false, context).actionState)
    }
}
