/*
 * Drives CartCheckoutPresenter end to end over HTTP against a local StudioBackend, with
 * Robolectric supplying the Android application and main looper. setUp points the app's base URL
 * preference at the backend, saves the studio and the member's session, and wires cart and
 * checkout callbacks that append markers to a shared events list. The helpers chain the real flow:
 * catalog load, addToCartFromCatalog, loadCartFromServer, payForCart and requestClientCheckout.
 * Each helper waits on that list, so a test must consume events in the order the presenter emits
 * them.
 */
package app.cart.presentation

import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItemOrPackageContainer
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.ProfileUser
import app.repository.UserIdentityRepository
import org.koin.core.context.GlobalContext
import com.weldaza.fma.util.CartRequestBuilder
import com.weldaza.fma.util.POSCache
import config.AppConfigStore
import java.math.BigDecimal
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeMemberSession

/**
 * The point of sale as the checkout screens drive it (the presenter over the POS API), against the stand-in backend
 * for studio 101 (site -99): a category's catalog, the cart and its total, promo codes, gift cards and checkout,
 * which declines a card payment unless the test lets the backend accept it.
 */
@RunWith(RobolectricTestRunner::class)
class CartCheckoutPresenterTest {
    /**
     * Started when the test instance is built, so each test gets its own backend; tearDown stops
     * it.
     */
    private val backend = StudioBackend.fromFile().start()
    private val presenter = CartCheckoutPresenter()
    /**
     * A first-in, first-out queue of callback results: Cart objects from onCartLoaded, and strings
     * for every other outcome.
     */
    private val events = mutableListOf<Any>()

    private val cartCallback = object : CartCheckoutPresenter.CartCallback {
        override fun onCartLoaded(cart: Cart) { events.add(cart) }
        override fun onCartFailed(error: Exception) { events.add("cart failed") }
        override fun onCartFetchFailed(error: Exception) { events.add("cart fetch failed") }
        override fun onCartSucceeded() { events.add("cart succeeded") }
    }

    private val checkoutCallback = object : CartCheckoutPresenter.CheckoutCallback {
        override fun onCheckoutError(error: Exception) { events.add("checkout error: ${error.message}") }
        override fun onAuthenticationFailed() { events.add("authentication failed") }
        override fun onCheckoutComplete() { events.add("checkout complete") }
        override fun onAuthenticationRedirect(url: String) { events.add("redirect $url") }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        AppConfigStore.getInstance(app).saveGymInfo(GymInfo(101, -99, 1))
        // the member (identity user 12, client 100015 of site -99), signed in, buys for himself
        storeMemberSession()
        // Resolved from the global Koin context, which tearDown stops after each test.
        GlobalContext.get().get<UserIdentityRepository>()
            .storeUserIdentity(ProfileUser.RelatedUser(IdentityUserId("12"), "Ana", "Silva", "Self"))
        presenter.setCartCallback(cartCallback)
        presenter.setCheckoutCallback(checkoutCallback)
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /**
     * Polls up to 400 times. Each round runs main-looper tasks due within 50 ms of looper time,
     * where the presenter's callbacks land, then sleeps 10 ms of real time while the HTTP work
     * runs. The first non-null read is returned; running out of rounds fails with the events seen
     * so far.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value; events: $events")
    }

    /**
     * setScale(2) with no rounding mode throws if the amount has more than two decimals; 120
     * becomes "120.00" and 12.5 becomes "12.50".
     */
    private fun money(amount: BigDecimal?) = amount?.setScale(2)?.toPlainString()

    /**
     * Pops the head of the queue and casts it to the reified type, so a head of the wrong type
     * fails at once; an empty queue gives null, and await keeps polling.
     */
    private inline fun <reified T> next(): T = await { events.removeFirstOrNull()?.let { it as T } }

    /**
     * The catalog state is reset first, so a second load in the same test, such as the contracts
     * category, returns that category's items; onError rethrows instead of recording the error.
     */
    private fun catalog(category: ServiceCategory): List<CatalogItemOrPackageContainer> {
        var loaded: List<CatalogItemOrPackageContainer>? = null
        presenter.resetCatalogState()
        presenter.setCatalogListener(object : CartCheckoutPresenter.CatalogListener {
            override fun onCatalogItemsLoaded(serviceCategory: ServiceCategory, items: List<CatalogItemOrPackageContainer>) {
                loaded = items.toList()
            }
            override fun onError(error: Exception) = throw error
        })
        presenter.loadCatalogForCategory(category)
        return await { loaded }
    }

    /** Puts the category's item [name] in a fresh cart and answers the cart. */
    private fun cartWith(name: String): Cart {
        // first throws if the category has no item with that name; the matching container's item
        // is passed on even if it is null.
        val item = catalog(ServiceCategory(21, "Yoga passes", "CLASS", false, false, false)).first { it.item?.name == name }.item
        presenter.addToCartFromCatalog(item, null, null, null, object : CartRequestBuilder.CartRequestCallback {
            override fun reloadCart() = Unit
            override fun onCartChanged() { events.add("cart changed") }
            override fun onCheckoutCancelled() = Unit
            override fun onRequestFailed(error: VolleyError) { events.add("add failed") }
        })
        // The add has to report "cart changed" before the cart is fetched; a failed add leaves
        // "add failed" at the head and this assertion fails.
        assertEquals("cart changed", next<String>())
        return loadCart()
    }

    private fun loadCart(): Cart {
        // A successful load arrives through onCartLoaded, so the next event is the Cart itself.
        presenter.loadCartFromServer()
        return next()
    }

    private fun paymentMethods(): List<PaymentMethod> {
        var config: PaymentConfiguration? = null
        presenter.setBillingCallback(object : CartCheckoutPresenter.BillingCallback {
            override fun onBillingFailed(error: Exception) = throw error
            override fun onPaymentConfigLoaded(paymentConfig: PaymentConfiguration) { config = paymentConfig }
        })
        // The payment methods come from the backend's payment configuration, including the saved
        // cards and account credit the tests pick from.
        presenter.fetchPaymentConfig()
        return await { config }.paymentMethods
    }

    private fun pay(cart: Cart, vararg payments: Pair<PaymentMethod, BigDecimal>) {
        // mapOf keeps the last amount for a repeated method, so two entries for one method become
        // one payment.
        presenter.payForCart(cart, mapOf(*payments))
        assertEquals("cart succeeded", next<String>())
    }

    private fun checkout(): String {
        // The return URL is passed through; the three-D-Secure test expects to be redirected to
        // this same URL.
        presenter.requestClientCheckout("bma21110://checkout-app.example/checkout/sca")
        return next()
    }

    @Test
    fun aCategoryListsItsServicesAndContractsDealsFirstThenByPrice() {
        val items = catalog(ServiceCategory(21, "Yoga passes", "CLASS", false, false, false))
        // Each row is named by its item or, for a package, its package name. The contract
        // "Unlimited Monthly" comes first, then the two services by price.
        assertEquals(listOf("Unlimited Monthly", "Drop-in Class", "10 Class Pass"), items.map { it.item?.name ?: it.`package`?.name })

        // The contracts category lists only the package, found under its package name rather than
        // an item.
        val contracts = catalog(ServiceCategory(ServiceCategory.CONTRACTS_CATEGORY_ID, "Autopays", null, false, true, true))
        assertEquals(listOf("Unlimited Monthly"), contracts.map { it.`package`?.name })
    }

    @Test
    fun theCartTotalsItsItemLessAValidPromoCodeAndAnUnknownCodeFails() {
        val cart = cartWith("10 Class Pass")
        assertEquals("10 Class Pass", cart.items.single().item?.name)
        // Without a promo code, the single pass totals 120.00.
        assertEquals("120.00", money(cart.totals.total))

        // An unknown code ends in onCartFetchFailed. Each attempt gets a fresh POSCache holding
        // the same cart.
        presenter.loadCartForPayment("NOPE", POSCache().apply { setCart(cart) })
        assertEquals("cart fetch failed", next<String>())

        presenter.loadCartForPayment("SPRING10", POSCache().apply { setCart(cart) })
        assertEquals("cart succeeded", next<String>())
        val discounted = loadCart()
        // SPRING10 takes 12.00 off 120.00, which is 10 percent, leaving 108.00.
        assertEquals("12.00", money(discounted.totals.discount))
        assertEquals("108.00", money(discounted.totals.total))
    }

    @Test
    fun aCardCheckoutIsDeclinedByDefaultAndCompletesOnceTheBackendAccepts() {
        val cart = cartWith("Drop-in Class")
        val card = paymentMethods().first { it.cardLastFour == "4242" }
        // The 20.0 card payment covers the drop-in, yet checkout is declined until the backend
        // accepts payments.
        pay(cart, card to BigDecimal("20.0"))

        assertEquals("checkout error: Cart state: PaymentFailed", checkout())

        // Once payments are accepted, a second checkout of the same paid cart completes without
        // paying again.
        backend.pointOfSale.acceptPayments()
        assertEquals("checkout complete", checkout())
    }

    @Test
    fun aThreeDSecureCardRedirectsToTheReturnUrlBeforeItIsTaken() {
        // Payments are accepted before paying, so the redirect below comes from the card ending
        // 3155 and not from a decline.
        backend.pointOfSale.acceptPayments()
        val cart = cartWith("Drop-in Class")
        val card = paymentMethods().first { it.cardLastFour == "3155" }
        pay(cart, card to BigDecimal("20.0"))

        // The first checkout asks for the redirect to the return URL, and only a second request
        // completes it.
        assertEquals("redirect bma21110://checkout-app.example/checkout/sca", checkout())
        assertEquals("checkout complete", checkout())
    }

    @Test
    fun aGiftCardIsLookedUpWithItsBalanceAndWithAccountCreditPaysWithoutACard() {
        val found = mutableListOf<Any>()
        presenter.setPaymentCallback(object : CartCheckoutPresenter.PaymentCallback {
            override fun onPaymentMethodFailed(error: Exception) { found.add(error) }
            override fun onPaymentMethodSelected(paymentMethod: PaymentMethod, cardNumber: String) { found.add(paymentMethod) }
        })
        presenter.loadPaymentMethod("GC-UNKNOWN")
        // An unknown gift card number fails with a VolleyError whose response status is 404.
        assertEquals(404, (await { found.firstOrNull() } as VolleyError).networkResponse.statusCode)
        found.clear()
        presenter.loadPaymentMethod("GC-1000")
        val giftCard = await { found.firstOrNull() } as PaymentMethod
        // The gift card found carries its balance of 50.00.
        assertEquals("50.00", money(giftCard.balance))

        val cart = cartWith("10 Class Pass")
        val credit = paymentMethods().first { it.isAccount }
        // The two payments sum to 80.00 against the 120.00 pass, and checkout reports
        // PaymentFailed.
        pay(cart, giftCard to BigDecimal("50.0"), credit to BigDecimal("30.0"))
        assertEquals("checkout error: Cart state: PaymentFailed", checkout())

        // A 20.0 gift card payment covers the drop-in and completes without acceptPayments, which
        // the class comment ties to card payments.
        pay(cartWith("Drop-in Class"), giftCard to BigDecimal("20.0"))
        assertEquals("checkout complete", checkout())
    }
}
