/*
 * Resolves CartActions from the Koin graph, with the backend's URL, owner 1 and studio 101 in
 * default preferences. It drives the cart through initialization, promo codes and checkout. Each
 * action posts to cartState, whose value pairs a CartResult with a loading flag, and result()
 * waits for a new result that is no longer loading. The backend's point of sale declines payments
 * until acceptPayments is called, and the checkout tests switch it on. A three-D Secure token
 * makes the first checkout ask for authentication at the return URL given.
 */
package com.weldaza.fma.feature.checkout

import android.os.Looper
import androidx.preference.PreferenceManager
import app.checkout.state.CartInitialization
import app.checkout.state.CartResult
import app.checkout.state.CheckoutFailure
import app.checkout.state.CheckoutRequest
import app.checkout.state.PromoCodeRequest
import backend.StudioBackend
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.CartState
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import java.math.BigDecimal
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Kotlin cart layer the Compose checkout uses (the app's CartActions: CartRepositoryImpl over
 * ConnectCartServiceImpl) against the stand-in backend's point of sale at site -99, for member 12.
 */
@RunWith(RobolectricTestRunner::class)
class CartRepositoryTest {
    private val backend = StudioBackend.fromFile().start()
    private lateinit var cart: CartActions
    /**
     * Item 3002 at 20.00, the price the promo test discounts from.
     */
    private val dropIn = CatalogItem("Drop-in Class", "3002", BigDecimal("20.00"))

    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        cart = GlobalContext.get().get()
        cart.cartState.observeForever { }
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** Runs [action] and answers the cart result it posts once loading is over. */
    private fun result(action: () -> Unit): CartResult {
        // The current result is noted so that a value left by an earlier action is not taken for
        // this one. The comparison is by identity.
        val before = cart.cartState.value?.first
        action()
        // Up to 400 rounds, each advancing the main looper 50 ms and sleeping 10 ms. A value
        // counts once its loading flag (second) is false and its result is set and new.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            cart.cartState.value?.takeIf { !it.second && it.first != null && it.first !== before }?.let { return it.first!! }
            Thread.sleep(10)
        }
        throw AssertionError("no cart result")
    }

    private fun initialize(token: String): CartResult.CartResponse = result {
        // Opens a cart at site -99 for member 12 with the drop-in item, a null argument and a
        // credit card. The card's token picks how the backend treats the payment.
        cart.initializeCart(CartInitialization.Initialize(-99, "12", dropIn, null, PaymentMethod(type = "CreditCard", token = token)))
    } as CartResult.CartResponse

    /**
     * The deep-link return URL is where a card that needs authentication is sent.
     */
    private fun checkout() = result { cart.checkout(CheckoutRequest.DeeplinkCheckoutRequest(-99, "12", "bma21110://checkout/sca")) }

    @Test
    fun aNewCartHoldsTheItemAndCardAndAPromoCodeLowersItsTotal() {
        val created = initialize("card_visa_4242")
        assertEquals(listOf("Drop-in Class"), created.cart.items.map { it.item?.name })
        assertEquals(listOf("card_visa_4242"), created.cart.payments.map { it.paymentMethod.token })

        val unknown = result { cart.addPromo(PromoCodeRequest.AddPromoCodeRequest(-99, "12", "NOPE")) }
        // An unknown code comes back as an error result of type PromoCodeError.
        assertTrue((unknown as CartResult.ErrorResult).errorType is CheckoutFailure.PromoCodeError)

        val discounted = result { cart.addPromo(PromoCodeRequest.AddPromoCodeRequest(-99, "12", "WELCOME5")) }
        // WELCOME5 takes 5.00 off the 20.00 item, so the total reads 15.00. setScale(2) keeps the
        // text at two decimals.
        assertEquals("15.00", (discounted as CartResult.CartResponse).cart.totals.total?.setScale(2)?.toPlainString())
    }

    @Test
    fun checkoutIsDeclinedByDefaultThenCompletesOnceTheBackendAccepts() {
        initialize("card_visa_4242")
        // Until acceptPayments is called, the backend fails the payment, which gives CheckoutError
        // with PaymentFailed.
        assertEquals(CartResult.ErrorResult(CheckoutFailure.CheckoutError(CartState.PaymentFailed)), checkout())

        backend.pointOfSale.acceptPayments()
        // Once payments are accepted, the same cart checks out and the result is an empty cart.
        assertEquals(CartResult.EmptyCartResult, checkout())
    }

    @Test
    fun aThreeDSecureCardAsksForAuthenticationAtTheReturnUrl() {
        backend.pointOfSale.acceptPayments()
        initialize("card_threeDSecure_3155")
        // The first checkout asks for authorization at the return URL, and the second completes to
        // an empty cart.
        assertEquals(CartResult.PaymentAuthorizationRequiredResult("bma21110://checkout/sca"), checkout())
        assertEquals(CartResult.EmptyCartResult, checkout())
    }
}
