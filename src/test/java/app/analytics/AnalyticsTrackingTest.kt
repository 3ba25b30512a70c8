/*
 * Tests analytics helpers by capturing what they log instead of mocking them. A Timber tree
 * collects every ConnectV3Service passed as an argument to an info call. setUp registers the
 * default analytics logger with ForcedLogoutEventLogger, and the checkout tests depend on that for
 * their events to arrive. Each test reads the captured list. tearDown clears the registration and
 * uproots the tree so neither carries over into the next test.
 */
package app.analytics

import app.logging.ForcedLogoutEventLogger
import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartItem
import com.mindbodyonline.android.api.sales.model.pos.cart.CartLocation
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel
import defaultanalytics.DefaultAnalyticsLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import timber.log.Timber
import tracking.ConnectV3Service
import java.math.BigDecimal
import java.util.Locale

class AnalyticsTrackingTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private val logged = mutableListOf<ConnectV3Service>()

    // Catches what the app's default analytics logger writes to the log
    private val tree = object : Timber.Tree() {
        // Overriding i() sees the raw vararg arguments before any formatting, which is where the
        // event object travels.
        override fun i(message: String?, vararg args: Any?) {
            args.filterIsInstance<ConnectV3Service>().forEach { logged += it }
        }

        // All other output is discarded, so only info calls with a ConnectV3Service argument are
        // recorded.
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit
    }

    @Before
    fun setUp() {
        Timber.plant(tree)
        // Registered after planting the tree, so nothing the logger writes during the test is
        // missed.
        ForcedLogoutEventLogger.register(DefaultAnalyticsLogger())
    }

    @After
    fun tearDown() {
        ForcedLogoutEventLogger.clear()
        Timber.uproot(tree)
    }

    @Test
    fun checkoutEventReachesTheRegisteredLoggerWithCartAndFlagAttributes() {
        val cart = Cart(
            id = "cart-9",
            location = CartLocation(locationId = 4),
            items = arrayOf(CartItem(), CartItem()),
            payments = arrayOf(CartPaymentItem(PaymentMethod("Visa")), CartPaymentItem(PaymentMethod("GiftCard"))),
            cartTotal = BigDecimal("42.50"),
        )

        // Worked values: client id 17 becomes "17", Locale.UK gives country "GB", the two items
        // and two payments give "2" and "2", and the payment names are joined with ", ".
        trackCheckoutEvent("Checkout", "buy", "completed", 17, cart, Locale.UK)

        // single() also asserts that exactly one event was logged; none or two fail here.
        val event = logged.single()
        assertEquals("Checkout: completed", event.message)
        val p = event.properties
        assertEquals(listOf("feature", "cart-checkout", "buy", "cart-checkout", "cart-checkout", "completed"),
            listOf(p["breadcrumbType"], p["eventName"], p["appRegion"], p["screenName"], p["action"], p["featureStatus"]))
        // Every cart attribute is compared as a string, so the total keeps its scale as "42.50".
        assertEquals(listOf("cart-9", "17", "4", "GB", "2", "2", "Visa, GiftCard", "42.50"),
            listOf("cartId", "clientId", "locationId", "country", "numberOfItems", "numberOfPaymentMethods", "paymentMethods", "cartTotal")
                .map { p[it] })
        // flag states ride along: no remote value, so each falls back to its release default
        assertEquals(false, p["isMixpanelEnabled"])
        assertEquals(true, p["isEmptyClassStatesEnabled"])
    }

    @Test
    fun checkoutEventWithoutCartSendsBlanksAndTheError() {
        // With no client, cart or locale, each attribute is still sent as "" rather than left out,
        // and the named errorMessage is added.
        trackCheckoutEvent("Checkout", "buy", "failed", null, null, null, errorMessage = "declined")

        val p = logged.single().properties
        assertEquals("declined", p["errorMessage"])
        assertEquals(listOf("", "", "", "", "", ""),
            listOf("cartId", "clientId", "locationId", "country", "paymentMethods", "cartTotal").map { p[it] })
    }

    @Test
    fun unknownCodesAndThresholdsHaveNoName() {
        // Code 20 has a name and 21 falls to the "not specified" fallback.
        assertEquals("possible-cross-region-waitlist", bookabilityStatusName(20))
        assertEquals("not specified", bookabilityStatusName(21))
        assertEquals("25-classes", AchievementModel("25", isAchieved = true).toMilestoneLabel())
        // A threshold of "7" has no milestone label and gives null, while "25" maps to
        // "25-classes".
        assertNull(AchievementModel("7", isAchieved = true).toMilestoneLabel())
    }
}
