/*
 * Tests ConnectCartMapper's builders for the checkout screen on hand-built carts. setUp forces the
 * default locale to US and tearDown restores it, so currency and date strings come out the same on
 * every machine. Small factories build payments, a cart with fixed totals and a class checkout
 * detail. Each test feeds these into one or two create… methods and compares the UI fields they
 * produce.
 */
package app.checkout

import app.checkout.state.CartResult
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.Consumption
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItemDiscount
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItemPricing
import com.mindbodyonline.android.api.sales.model.pos.cart.CartTotals
import com.mindbodyonline.android.api.sales.model.pos.cart.CatalogDiscountItem
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogPackage
import com.mindbodyonline.domain.FavoriteClass
import com.mindbodyonline.domain.Location
import com.mindbodyonline.domain.Staff
import com.weldaza.bsma.R
import com.weldaza.fma.views.viewmodels.CheckoutDetails
import java.math.BigDecimal
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The checkout screen's header, totals, payment, promo code and item lines mapped from a Connect cart. */
@RunWith(RobolectricTestRunner::class)
class ConnectCartMapperTest {
    /**
     * Captured when the instance is built, before setUp changes the default, so tearDown can put
     * the machine's locale back.
     */
    private val locale = Locale.getDefault()
    private lateinit var mapper: ConnectCartMapper

    @Before
    fun setUp() {
        // US formatting gives "$20.00" amounts and day names such as "Mon" in the expected
        // strings.
        Locale.setDefault(Locale.US)
        mapper = ConnectCartMapper()
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        stopKoin()
    }

    /**
     * The payment's id is its type, and the consumption amount is what the payment takes from the
     * total.
     */
    private fun pay(type: String, amount: String, cardType: String = "") =
        CartPaymentItem(PaymentMethod(type = type, cardType = cardType), id = type, consumption = Consumption(BigDecimal(amount)))

    /**
     * Every cart shares fixed totals: sub 27.50, tax 2.50, discount 0.00 and an applied gift card
     * balance of 10.00; only the total and the payments vary.
     */
    private fun cart(vararg payments: CartPaymentItem, total: String = "30.00") = CartResult.CartResponse(
        Cart(
            payments = arrayOf(*payments),
            totals = CartTotals(BigDecimal(total), sub = BigDecimal("27.50"), discount = BigDecimal("0.00"), tax = BigDecimal("2.50")),
            totalAppliedGiftCardBalance = BigDecimal("10.00"),
        )
    )

    /**
     * A null start also makes the end time null, which the mapper shows as time to be decided; the
     * location's zone supplies the "PDT" suffix.
     */
    private fun yoga(start: String?) = CheckoutDetails(null, FavoriteClass().apply {
        name = "Yoga"
        dateString = "09/30/2024"
        startTimeString = start
        endTimeString = start?.let { "07:00" }
        staff = Staff().apply { firstName = "Ann"; lastName = "Lee" }
        location = Location().apply { studioName = "Downtown"; timezoneId = "America/Los_Angeles" }
    }, null, null, null)

    @Test
    fun theHeaderShowsTheClassTimeRangeAndDayOrThatTheTimeIsToBeDecided() {
        val context = RuntimeEnvironment.getApplication()
        // The header takes the location, class and staff names from the checkout detail and joins
        // first and last name as "Ann Lee".
        val header = mapper.createItemHeader(yoga("06:00"), context)

        assertEquals(listOf("Downtown", "Yoga", "Ann Lee"), listOf(header.locationName, header.itemName, header.staffName))
        assertEquals("6:00 AM - 7:00 AM PDT | Mon, Sep 30", header.dateTime)
        // With no start time, the TBD string takes the place of the time range, and the day part
        // still follows " | ".
        assertEquals(context.getString(R.string.enrollment_time_tbd) + " | Mon, Sep 30", mapper.createItemHeader(yoga(null), context).dateTime)
    }

    @Test
    fun todaysTotalIsWhatCardsOrAnAlternatePaymentPayBesideGiftCardsWithTheMatchingFinePrint() {
        // Worked values: the card pays 20.00 and the gift card 10.00 of the 30.00 total, so
        // today's total is $20.00. The 0.00 discount and the missing account payment both map to
        // null.
        val byCard = mapper.createTotalsUi(cart(pay("CreditCard", "20.00"), pay("GiftCard", "10.00")), taxIncluded = true)
        assertEquals(listOf("$20.00", "$27.50", null, "$2.50", "$10.00", null),
            with(byCard) { listOf(todaysTotal, subTotal, discountTotal, taxTotal, giftCardTotal, accountTotal) })
        assertEquals(R.string.pos_checkout_micro, byCard.purchaseDisclaimer)
        assertTrue(byCard.taxIncluded)

        // The alternate payment consumes 0, yet today's total is still $20.00; the account's 10.00
        // shows in accountTotal, and the alternate disclaimer replaces the card one.
        val byIdeal = mapper.createTotalsUi(cart(pay("iDeal", "0"), pay("Account", "10.00")), taxIncluded = false)
        assertEquals("$20.00", byIdeal.todaysTotal)
        assertEquals("$10.00", byIdeal.accountTotal)
        assertEquals(R.string.pos_checkout_alternate_disclaimer, byIdeal.purchaseDisclaimer)

        // A zero total with no payments still shows "$0.00" but no disclaimer.
        val unpaid = mapper.createTotalsUi(cart(total = "0.00"), taxIncluded = false)
        assertEquals("$0.00", unpaid.todaysTotal)
        assertNull(unpaid.purchaseDisclaimer)
    }

    @Test
    fun anAlternatePaymentShowsItsOwnLabelAndACardPayingNothingIsHidden() {
        // The alternate payment uses its own label and icon and is shown even though it pays 0.00.
        val ideal = mapper.createPaymentUi(PaymentItemState.ConnectPaymentItem(pay("iDeal", "0.00")))
        assertEquals("iDeal", ideal.paymentIdentifyingLabel)
        assertEquals(R.drawable.ic_ideal, ideal.paymentMethodIconResource)
        assertTrue(ideal.showPaymentMethod)

        // The card icon follows cardType. A card consuming 0.00 is hidden, while one paying 5.00
        // is shown.
        val idleCard = mapper.createPaymentUi(PaymentItemState.ConnectPaymentItem(pay("CreditCard", "0.00", cardType = "Visa")))
        assertEquals(R.drawable.ic_credit_card_visa, idleCard.paymentMethodIconResource)
        assertFalse(idleCard.showPaymentMethod)
        assertTrue(mapper.createPaymentUi(PaymentItemState.ConnectPaymentItem(pay("CreditCard", "5.00"))).showPaymentMethod)
    }

    @Test
    fun thePromoCodeAmountSumsItsDiscountsOverTheItemsAndTheSummaryNamesPackageOrItems() {
        // Each item lists its discounts as an id and amount pair.
        fun item(vararg discounts: Pair<String, String>) = CartItem(
            CatalogItem("Pass"), CartItemPricing(discounts.map { CartItemDiscount(it.first, BigDecimal(it.second)) }.toTypedArray())
        )
        val promo = CartDiscountItem("d1", CatalogDiscountItem(mapOf("PromoCode" to "SPRING")))
        // Worked value: the promo's id is d1, so 2.00 + 1.50 = 3.50 is summed, and d2's 9.00 is
        // left out.
        val cart = Cart(items = arrayOf(item("d1" to "2.00", "d2" to "9.00"), item("d1" to "1.50")), discounts = arrayOf(promo))

        val discount = mapper.createDiscountUi(CartResult.CartResponse(cart))
        assertEquals(listOf("d1", "SPRING", "$3.50", false),
            with(discount) { listOf(promoCodeId, promoLabel, promoCodeAmount, noPromoCodeApplied) })
        // A cart with no discounts reports that no promo code is applied.
        assertTrue(mapper.createDiscountUi(CartResult.CartResponse(Cart())).noPromoCodeApplied)

        // Without a package, the summary names the first item and counts both items as quantity 2.
        assertEquals("Pass" to 2, mapper.createItemSummary(CartResult.CartResponse(cart)).let { it.serviceDescription to it.serviceQuantity })
        // With a package present, the summary takes the package's name and has no quantity.
        val packageCart = Cart(items = arrayOf(item()), packages = arrayOf(CartPackage(CatalogPackage("10 classes"))))
        assertEquals("10 classes" to null, mapper.createItemSummary(CartResult.CartResponse(packageCart)).let { it.serviceDescription to it.serviceQuantity })
    }
}
