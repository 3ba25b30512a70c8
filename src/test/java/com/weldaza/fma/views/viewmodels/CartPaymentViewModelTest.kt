/*
 * Runs the cart view model against a StudioBackend started from a file. setUp writes the backend's
 * base URL and the owner and gym ids into shared preferences, saves gym info, and resolves
 * CartActions from Koin, so the cart talks to that backend. Each test triggers an action and polls
 * cartState until a new result appears. Gift-card lookups block on the wallet repository while the
 * main looper keeps running. tearDown stops the backend and Koin so the next test starts again
 * from setUp.
 */
package com.weldaza.fma.views.viewmodels

import android.os.Looper
import androidx.preference.PreferenceManager
import app.checkout.state.CartInitialization
import app.checkout.state.CartResult
import app.checkout.state.CheckoutFailure
import app.checkout.state.GiftCardConnect
import app.checkout.state.PaymentMethodState
import backend.StudioBackend
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.checkout.ConnectWalletServiceImpl
import com.weldaza.fma.feature.checkout.interfaces.CartActions
import com.weldaza.fma.feature.checkout.interfaces.WalletRepositoryImpl
import com.weldaza.fma.util.ConsumptionMap
import com.weldaza.fma.util.POSCache
import config.AppConfigStore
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
import testing.callWhileMainLooperRuns

/**
 * The payment methods a member picks for the Kotlin cart (gift cards looked up by number, account credit, cards),
 * against the stand-in backend's point of sale at site -99 (the view model names no user): the methods with a balance pay first, each
 * up to its balance, and a card pays what is left.
 */
@RunWith(RobolectricTestRunner::class)
class CartPaymentViewModelTest {
    /**
     * The backend starts when the instance is built, and JUnit builds one instance per test, so
     * each test gets its own backend, which tearDown stops.
     */
    private val backend = StudioBackend.fromFile().start()
    private lateinit var cart: CartActions
    private val card = PaymentMethod(type = "CreditCard", token = "card_visa_4242")

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        AppConfigStore.getInstance(app).saveGymInfo(GymInfo(101, -99, 1))
        // This resolves from the global Koin context, which must already be running under the
        // Robolectric application; stopKoin in tearDown clears it between tests.
        cart = GlobalContext.get().get()
        // An empty observer keeps the LiveData active, so cartState keeps receiving values while
        // cartAfter polls it.
        cart.cartState.observeForever { }
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /**
     * The result held before the action is remembered by identity. A later value counts only when
     * the pair's second element is false, its first is non-null, and that first is a different
     * object from the remembered one.
     */
    private fun cartAfter(action: () -> Unit): CartResult {
        val before = cart.cartState.value?.first
        action()
        // The loop runs at most 400 rounds of 50 ms looper time plus 10 ms real sleep, which is 20
        // s of looper time, before it fails with an AssertionError.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The return inside let leaves cartAfter itself and ends the repeat early.
            cart.cartState.value?.takeIf { !it.second && it.first != null && it.first !== before }?.let { return it.first!! }
            Thread.sleep(10)
        }
        throw AssertionError("no cart result")
    }

    /**
     * callWhileMainLooperRuns keeps the main looper turning while the blocking lookup waits, so
     * callbacks posted to it can still run.
     */
    private fun lookUpGiftCard(number: String): PaymentMethodState = callWhileMainLooperRuns {
        WalletRepositoryImpl(ConnectWalletServiceImpl()).loadGiftCardValues(GiftCardConnect.ConnectGiftCardRequest(number, -99))
    }

    @Test
    fun aGiftCardIsFoundByItsNumberWithItsBalanceAndAnUnknownNumberIsAnError() {
        val found = lookUpGiftCard("GC-1000") as PaymentMethodState.ConnectPaymentMethod
        assertEquals("GC-1000", found.paymentMethod.externalId)
        // setScale(2) normalises the balance, so a value of 50 or 50.0 both read as "50.00".
        assertEquals("50.00", found.paymentMethod.balance?.setScale(2)?.toPlainString())

        val unknown = lookUpGiftCard("GC-0000") as PaymentMethodState.Error
        assertTrue(unknown.errorType is CheckoutFailure.ServerError2)
    }

    @Test
    fun theChosenGiftCardAndAccountCreditPayUpToTheirBalancesAndTheCardPaysTheRest() {
        val tenClassPass = CatalogItem("10 Class Pass", "3001", BigDecimal("120.00"))
        // The cart is first initialized with the 120.00 pass and the card. Waiting for that result
        // means the later cartAfter compares against it.
        cartAfter { cart.initializeCart(CartInitialization.Initialize(-99, null, tenClassPass, null, card)) }
        val giftCard = (lookUpGiftCard("GC-1000") as PaymentMethodState.ConnectPaymentMethod).paymentMethod
        val accountCredit = PaymentMethod(type = "Account", token = "account", balance = BigDecimal("30.00"))
        val posCache = POSCache().apply {
            // The card is added to the 120.00 consumption map first. The expected split still has
            // the gift card pay 50.00 and account credit 30.00, leaving the card 120 − 50 − 30 =
            // 40.00.
            consumptionMap = ConsumptionMap(BigDecimal("120.00")).apply {
                add(card)
                add(giftCard)
                add(accountCredit)
            }
        }

        // A new CartPaymentViewModel applies the map. The cast fails the test if the result is
        // anything other than a CartResponse.
        val paid = cartAfter { CartPaymentViewModel().applyPaymentMethods(posCache) } as CartResult.CartResponse
        assertEquals(
            mapOf("GiftCard" to "50.00", "Account" to "30.00", "CreditCard" to "40.00"),
            paid.cart.payments.associate { it.paymentMethod.type to it.consumption.amount?.setScale(2)?.toPlainString() }
        )
    }
}
