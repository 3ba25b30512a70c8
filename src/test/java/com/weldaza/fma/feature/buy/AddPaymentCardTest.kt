/*
 * Exercises adding a payment card through AddPaymentCardActivity and its view model's static
 * checks, with a signed-in profile tab whose JSON data is also the backend's store. One test opens
 * the wallet page and taps its add button. It then builds AddPaymentCardActivity from the intent
 * that tap started, hands the result back to the tab and waits for the wallet list to grow. Other
 * tests build the activity straight from createIntent, or call GetSortedPaymentMethods and
 * PurgePaymentMethods from the Koin graph. The tab is kept in a field so tearDown can stop it, and
 * Koin is stopped after it.
 */
package com.weldaza.fma.feature.buy

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import com.weldaza.fma.views.AddPaymentCardActivity
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.PaymentMethodsRequest
import testing.SignedInProfileTab
import testing.memberProfileTab
import testing.rowTexts

/**
 * Adding a payment card (AddPaymentCardActivity over AddPaymentCardViewModel), signed in after the app's start as the
 * data's member of studio 101 (site -99, cards on file 4242 and 3155), against the stand-in backend's payments.
 */
@RunWith(RobolectricTestRunner::class)
class AddPaymentCardTest {
    /**
     * Set by signedInTab. It stays null when a test opens no tab, which the safe call in tearDown
     * allows for.
     */
    private var tab: SignedInProfileTab? = null

    @After
    fun tearDown() {
        tab?.stop()
        stopKoin()
    }

    /**
     * edit changes the JSON data before the tab is built, as the sync test does with the owner's
     * setting.
     */
    private fun signedInTab(edit: (JsonObject) -> Unit = {}) = memberProfileTab(edit).also { tab = it }

    /**
     * Fills both fields and taps add. On that click the activity either shows an error on a field
     * or finishes with a result.
     */
    private fun AddPaymentCardActivity.enter(number: String, expiration: String) {
        findViewById<EditText>(R.id.cardNumber)!!.setText(number)
        findViewById<EditText>(R.id.cardExpiration)!!.setText(expiration)
        findViewById<Button>(R.id.addCardButton)!!.performClick()
    }

    /** Runs [block] off the main thread while the main looper runs (Volley answers on it). */
    private fun <T> SignedInProfileTab.call(block: suspend () -> T): T {
        // Stays null until the coroutine ends, so await keeps polling. Wrapping the outcome in
        // Result carries a thrown exception across, and getOrThrow rethrows it on the test thread.
        val result = AtomicReference<Result<T>?>()
        CoroutineScope(Dispatchers.IO).launch { result.set(runCatching { block() }) }
        return await { result.get() }.getOrThrow()
    }

    @Test
    fun theWalletsAddButtonKeepsANewCardOnFileAndAnInvalidNumberShowsItsError() {
        val tab = signedInTab()
        val view = tab.open().requireView()
        // await polls until the pager exists and has its adapter. Page index 2 is then shown, and
        // wallet_list is looked up on it.
        val pager = tab.await { view.findViewById<ViewPager2>(R.id.pager)?.takeIf { it.adapter != null } }
        pager.currentItem = 2
        val list = tab.await { view.findViewById<RecyclerView>(R.id.wallet_list) }
        // Waits until the rows include the add row, so the search below can find its button.
        tab.await { list.adapter?.takeIf { list.rowTexts().any { it == "Add a card" } } }

        // The text search can also match a label with the same text. single { it is Button } picks
        // the one button and fails if it finds none or several.
        val addButton = ArrayList<View>().also { list.findViewsWithText(it, "Add a card", View.FIND_VIEWS_WITH_TEXT) }
            .single { it is Button }
        addButton.performClick()
        // The tap starts the add screen for a result. Robolectric records that intent instead of
        // launching it, so the test builds the activity from the intent itself.
        val started = shadowOf(tab.activity).nextStartedActivityForResult
        val adding = Robolectric.buildActivity(AddPaymentCardActivity::class.java, started.intent).setup().get()

        // Only the last digit differs from the valid number entered next, and that breaks the Luhn
        // check. The number field shows an error and the screen stays open.
        adding.enter("5555 5555 5555 4445", "12/30")
        assertEquals("That card number isn't valid.", adding.findViewById<EditText>(R.id.cardNumber)!!.error?.toString())
        assertFalse(adding.isFinishing)

        adding.enter("5555 5555 5555 4444", "12/30")
        tab.await { adding.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(adding).resultCode)
        // Delivers the add screen's result to the tab's activity as a return from it would. The
        // list then has to show three cards before the wait below ends.
        shadowOf(tab.activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(adding).resultIntent)

        // The two cards on file plus the new one make three. Rows that name neither brand, such as
        // the add row, are filtered out.
        val cards = tab.await { list.rowTexts().filter { it.startsWith("Visa") || it.startsWith("Mastercard") }.takeIf { it.size == 3 } }
        assertTrue(cards.contains("Mastercard | 4444 | Expires 12/2030"))
        // the backend keeps it on file; the owner doesn't sync cards with the studio profile
        val payments = tab.data.getAsJsonObject("payments")
        assertTrue(payments.getAsJsonArray("billingInfo").any { it.asJsonObject["cardLastFour"].asString == "4444" })
        assertTrue(payments.getAsJsonObject("sites").getAsJsonArray("-99").any { it.asJsonObject["cardLastFour"]?.asString == "4444" })
        // With the owner's sync setting left off, the member's client record gets no
        // clientCreditCard.
        assertFalse(client(tab).has("clientCreditCard"))
    }

    /**
     * Member 100015 of the data's first site, read afresh from tab.data on each call.
     */
    private fun client(tab: SignedInProfileTab): JsonObject = tab.data.getAsJsonArray("sites")[0].asJsonObject
        .getAsJsonArray("clients").map { it.asJsonObject }.first { it["id"].asString == "100015" }

    @Test
    fun aCardNumberNeedsItsLuhnDigitAndAnExpiryAMonthNotGoneBy() {
        // A card number passes only with a valid length and a correct Luhn digit: the 16- and
        // 15-digit numbers pass, a wrong check digit fails, and so do the numbers that are too
        // short or too long. cardType names the brand from the digits.
        assertTrue(AddPaymentCardViewModel.isValidCardNumber("4242424242424242"))
        assertTrue(AddPaymentCardViewModel.isValidCardNumber("378282246310005"))
        assertFalse(AddPaymentCardViewModel.isValidCardNumber("4242424242424241"))
        assertFalse(AddPaymentCardViewModel.isValidCardNumber("424242424242"))
        assertFalse(AddPaymentCardViewModel.isValidCardNumber("42424242424242424242"))
        assertEquals("Visa", AddPaymentCardViewModel.cardType("4242424242424242"))
        assertEquals("AmericanExpress", AddPaymentCardViewModel.cardType("378282246310005"))

        // A fixed today in UTC, with clear() zeroing every other field, keeps the expiry checks
        // from depending on the clock.
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2026, Calendar.JUNE, 15) }
        // Formats the returned Date as year-month-day in UTC, or gives null when expirationDate
        // rejects the text.
        fun lastDay(expiration: String) = AddPaymentCardViewModel.expirationDate(expiration, today)?.let {
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = it }
                .run { "%d-%02d-%02d".format(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH)) }
        }
        // A valid expiry maps to the last day of its month, leap day included, and a four-digit
        // year is also read. The current month still counts but the month before does not. A month
        // over 12, a missing slash or a one-digit year gives null.
        assertEquals("2026-06-30", lastDay("06/26"))
        assertEquals("2028-02-29", lastDay("2/2028"))
        assertNull(lastDay("05/26"))
        assertNull(lastDay("13/27"))
        assertNull(lastDay("0627"))
        assertNull(lastDay("06/2"))
    }

    @Test
    fun aCardForOnePurchaseGoesBackUnsavedAndASavedOneSyncsToTheStudioProfileWhenTheOwnerSaysSo() {
        // Turns on the first owner's sync_credit_card_with_profile before the tab is built.
        val tab = signedInTab { data ->
            data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonObject("settings").addProperty("sync_credit_card_with_profile", true)
        }
        tab.open()

        // a card for one purchase (the checkout's new card) is checked, then handed back with its number as token
        val once = Robolectric.buildActivity(AddPaymentCardActivity::class.java,
            AddPaymentCardActivity.createIntent(tab.activity, null, false)).setup().get()
        // Month 13 fails the expiry check, and the error shows on the expiration field.
        once.enter("4242 4242 4242 4242", "13/30")
        assertEquals("That expiry date isn't valid.", once.findViewById<EditText>(R.id.cardExpiration)!!.error?.toString())
        once.enter("4242 4242 4242 4242", "08/31")
        assertTrue(once.isFinishing)
        // The result carries the payment method as JSON, and its token is the entered digits with
        // the spaces removed.
        assertTrue(shadowOf(once).resultIntent.getStringExtra(AddPaymentCardActivity.ARG_PAYMENT_METHOD)!!.contains("\"token\":\"4242424242424242\""))
        // billingInfo still holds only the two cards on file, so the one-purchase card was not
        // stored.
        assertEquals(2, tab.data.getAsJsonObject("payments").getAsJsonArray("billingInfo").size())

        // a card to keep is on file and, as the owner syncs cards with the profile, on her studio client record
        val kept = Robolectric.buildActivity(AddPaymentCardActivity::class.java,
            AddPaymentCardActivity.createIntent(tab.activity, null, true)).setup().get()
        // The save finishes the screen only after the backend answers, hence the await.
        kept.enter("3782 822463 10005", "01/29")
        tab.await { kept.takeIf { it.isFinishing } }
        // With sync on, the member's client record gets clientCreditCard with the card's last four
        // digits and a cardHolder name.
        val card = client(tab).getAsJsonObject("clientCreditCard")
        assertEquals("0005", card["lastFour"].asString)
        assertEquals("Ana Silva", card["cardHolder"].asString)
    }

    @Test
    fun cachedPaymentMethodsStayUntilPurgedThenTheCardsOnFileAreFetchedAgain() {
        val tab = signedInTab()
        val view = tab.open().requireView()
        // the wallet page loads (and caches) the methods as the tab opens: begin once it shows them
        tab.await { view.findViewById<RecyclerView>(R.id.wallet_list)?.adapter }
        val koin = GlobalContext.get()
        val getSortedPaymentMethods = koin.get<GetSortedPaymentMethods>()
        // Site -99. The same request is reused for every fetch below.
        val cached = PaymentMethodsRequest(-99, false)
        // the methods' cache outlives a test's graph: start from an empty one
        tab.call { koin.get<PurgePaymentMethods>().invoke() }
        // With the cache empty, the fetch reads the backend and gets the three methods at site
        // -99.
        assertEquals(3, tab.call { getSortedPaymentMethods.fetchPaymentMethods(cached) }.size)

        // a card put on file elsewhere is not seen while the methods are cached
        val payments = tab.data.getAsJsonObject("payments")
        // The new card is added to both the site's methods and billingInfo in the backend's data,
        // and the app is not told of it.
        payments.getAsJsonObject("sites").getAsJsonArray("-99").add(JsonObject().apply {
            addProperty("type", "CreditCard"); addProperty("token", "card_visa_1881"); addProperty("cardType", "Visa")
            addProperty("cardLastFour", "1881"); addProperty("expirationDate", "2032-01-31T00:00:00Z")
        })
        payments.getAsJsonArray("billingInfo").add(JsonObject().apply {
            addProperty("id", 73); addProperty("cardType", "Visa"); addProperty("cardLastFour", "1881")
        })
        // Still three, because the fetch answers from the methods cached above.
        assertEquals(3, tab.call { getSortedPaymentMethods.fetchPaymentMethods(cached) }.size)

        tab.call { koin.get<PurgePaymentMethods>().invoke() }
        // After the purge the fetch reaches the backend again and sees four.
        assertEquals(4, tab.call { getSortedPaymentMethods.fetchPaymentMethods(cached) }.size)
    }
}
