/*
 * Drives POSCheckoutActivity under Robolectric through StudioAppStart, which launches the app for
 * gym 101 and signs a member in before each test, then stops the backend and Koin after it.
 * openCheckout builds the intent for a CatalogItem the way the services screen does and waits
 * until the total shows the price. From there, helpers tap views, fill and confirm dialogs, and
 * pick a card by running POSSelectPaymentsActivity and feeding its result back. Outcomes are
 * checked both on screen and in start.data, the JSON the backend keeps and changes, such as
 * balances and the client's passes. Card payments succeed only after the test calls a matching
 * acceptPayments.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.views.fragments.dialogs.ConfirmationDialogFragment
import com.weldaza.fma.views.fragments.dialogs.EditTextDialogFragment
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.ComposeScreen
import testing.StudioAppStart
import testing.withFlagOn

/**
 * The classic point-of-sale checkout (POSCheckoutActivity over CartCheckoutPresenter) of a studio 101 pricing option, as
 * the services screen opens it for the member signed in after the app's start, against the stand-in backend's point
 * of sale (site -99: cards on file 4242 and 3155, $30 account credit, gift card GC-1000 with $50, promo code WELCOME5
 * for $5 off); a card payment is declined unless the test lets the backend accept it, and so is a payment through
 * Stripe's payment sheet or Google Pay (stand-ins).
 */
@RunWith(RobolectricTestRunner::class)
class POSCheckoutActivityTest {
    private val start = StudioAppStart()
    /**
     * Set only by openCheckout; reading checkout before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<POSCheckoutActivity>
    private val checkout: POSCheckoutActivity get() = controller.get()

    @Before
    fun startApp() {
        // The app must be launched before a member can be signed in.
        start.launch(gymId = 101)
        start.signInMember()
    }

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    /** Opens the checkout of the catalog item [name] as the services screen does, until its cart is shown. */
    private fun openCheckout(name: String, id: String, price: String) {
        // serviceCategoryType "Class" marks the item as a class service, the kind the services
        // screen sends here.
        val item = CatalogItem(name, id, BigDecimal(price), serviceCategoryType = "Class")
        val intent = POSCheckoutActivity.createServiceIntent(start.app, item, null, null, null, "Buy")
        controller = Robolectric.buildActivity(POSCheckoutActivity::class.java, intent).setup()
        // "$$price" is a dollar sign followed by the price, for example "$120.00" for "120.00".
        // The price string must therefore match the screen's two-decimal format.
        awaitText(R.id.text_todays_total_amount, "$$price")
    }

    private fun text(id: Int): String = checkout.requireViewById<TextView>(id).text.toString()

    /**
     * Polls until the view's text equals expected, then returns it.
     */
    private fun awaitText(id: Int, expected: String): String = start.await { text(id).takeIf { it == expected } }

    private fun tap(id: Int) {
        // A click may post work to the looper, so idle() runs it before the caller reads results.
        checkout.requireViewById<View>(id).performClick()
        start.idle()
    }

    /** Types [text] into the entry dialog under [tag] and redeems it. */
    private fun enter(tag: String, text: String) {
        // Waits for the dialog fragment under tag, then idles so its dialog is built before the
        // text and button are used.
        val dialog = start.await { checkout.supportFragmentManager.findFragmentByTag(tag) as? EditTextDialogFragment }
        start.idle()
        dialog.setInputText(text)
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        start.idle()
    }

    private fun confirm(tag: String) {
        // The cast assumes the fragment's dialog is an AlertDialog; any other dialog throws
        // ClassCastException.
        val dialog = start.await { checkout.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment }
        start.idle()
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        start.idle()
    }

    /**
     * The snackbar view is absent until one is shown, so the lookup stays null and await keeps
     * polling until the text matches.
     */
    private fun awaitSnackbar(message: String) = start.await {
        checkout.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.text?.toString()?.takeIf { it == message }
    }

    /** Picks the card on file ending in [lastFour] from the payment row, as the member does. */
    private fun chooseCard(lastFour: String) {
        tap(R.id.text_new_payment_method)
        // Each read of nextStartedActivityForResult consumes one recorded start, here the payment
        // picker.
        val started = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(POSSelectPaymentsActivity::class.java.name, started.intent.component?.className)
        val picker = Robolectric.buildActivity(POSSelectPaymentsActivity::class.java, started.intent).setup()
        val cards = ArrayList<View>().also {
            // findViewsWithText matches views whose text contains the string, ignoring case.
            // single() then fails if no card or more than one card matches.
            picker.get().window.decorView.findViewsWithText(it, "Card ending in $lastFour", View.FIND_VIEWS_WITH_TEXT)
        }
        (cards.single() as Button).performClick()
        // Hands the picker's own result code and intent back, as if the picker had returned to the
        // checkout.
        shadowOf(checkout).receiveResult(started.intent, shadowOf(picker.get()).resultCode, shadowOf(picker.get()).resultIntent)
        picker.destroy()
        awaitText(R.id.text_payment_method, "Card ending in $lastFour")
    }

    /**
     * Buys a drop-in class with the alternate method [type] (offered by the site's payment configuration), picked on the
     * payment picker as [label]: its third party ends unpaid (the cart stays, nothing is bought), even once the point of
     * sale accepts payments, until [accept] lets the third party pay.
     */
    private fun payThroughTheThirdParty(type: String, label: String, accept: () -> Unit) {
        // Appends the method to site -99's list before the checkout opens, so the picker offers
        // it. The token is the lowercased type, for example "ideal" for "iDeal".
        start.data.getAsJsonObject("payments").getAsJsonObject("sites").getAsJsonArray("-99").add(JsonObject().apply {
            addProperty("type", type)
            addProperty("token", type.lowercase())
        })
        openCheckout("Drop-in Class", "3002", "20.00")

        tap(R.id.text_new_payment_method)
        val started = shadowOf(checkout).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(POSSelectPaymentsActivity::class.java, started.intent).setup()
        // This picker is drawn in Compose, so the label is found through ComposeScreen rather than
        // by view text.
        ComposeScreen(picker.get().window.decorView).awaitText(label).tap(label)
        shadowOf(checkout).receiveResult(started.intent, shadowOf(picker.get()).resultCode, shadowOf(picker.get()).resultIntent)
        picker.destroy()
        awaitText(R.id.text_payment_method, label)

        // Run twice: once while the point of sale declines, and once after it accepts. It shows
        // that the third party alone keeps the purchase unpaid.
        fun checkoutEndsUnpaid() {
            tap(R.id.button_checkout)
            // takeIf turns false into null, so await keeps polling until no dialog is showing.
            start.await { ShadowDialog.getShownDialogs().none { it.isShowing }.takeIf { it } }
            assertEquals(false, checkout.isFinishing)
            assertTrue("Drop-in Class" !in passNames())
        }
        checkoutEndsUnpaid()
        start.backend.pointOfSale.acceptPayments()
        checkoutEndsUnpaid()

        accept()
        tap(R.id.button_checkout)
        start.await { checkout.isFinishing.takeIf { it } }
        // The checkout's success result code, which the same assertion expects in every completed
        // purchase here.
        assertEquals(555, shadowOf(checkout).resultCode)
        assertTrue("Drop-in Class" in passNames())
    }

    /**
     * The payment configuration type is "iDeal", while the picker shows it as "iDEAL".
     */
    @Test
    fun anAlternateMethodIsPaidOnStripesPaymentSheet() = payThroughTheThirdParty("iDeal", "iDEAL") { PaymentSheet.acceptPayments() }

    @Test
    fun googlePayPaysThroughItsLauncher() = withFlagOn(DevelopmentFlags.GOOGLEPAY) {
        payThroughTheThirdParty("GooglePay", "Google Pay") { GooglePayLauncher.acceptPayments() }
    }

    @Test
    fun aPurchasePaidWithAGiftCardAndAccountCreditTakesTheirBalances() {
        // Accepting is switched on before the checkout opens; otherwise the card part would be
        // declined.
        start.backend.pointOfSale.acceptPayments()
        openCheckout("10 Class Pass", "3001", "120.00")
        tap(R.id.text_add_gc)
        enter("GIFT_CARD_DIALOG_TAG", "GC-1000")
        // 120.00 minus the gift card's 50.00 leaves 70.00.
        awaitText(R.id.text_todays_total_amount, "$70.00")
        tap(R.id.layout_applied_account_balance)
        confirm("ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG")
        // 70.00 minus the 30.00 account credit leaves 40.00, which the card then pays.
        awaitText(R.id.text_todays_total_amount, "$40.00")
        chooseCard("4242")

        tap(R.id.button_checkout)
        start.await { checkout.isFinishing.takeIf { it } }
        assertEquals(555, shadowOf(checkout).resultCode)
        val giftCard = start.data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("giftCards")[0].asJsonObject
        // signum() of 0 means the balance is zero whatever its scale, so "0" and "0.00" both pass.
        assertEquals(0, giftCard["balance"].asBigDecimal.signum())
        assertEquals(0, start.data.getAsJsonObject("payments")["accountBalance"].asBigDecimal.signum())
    }

    @Test
    fun theCartShowsTheItemAndItsTotal() {
        openCheckout("10 Class Pass", "3001", "120.00")

        assertEquals("10 Class Pass", text(R.id.text_cart))
        assertEquals("$120.00", text(R.id.text_subtotal_amount))
    }

    @Test
    fun aValidPromoCodeLowersTheTotalAndAnUnknownOneShowsItsError() {
        openCheckout("10 Class Pass", "3001", "120.00")

        tap(R.id.text_add_promo_code)
        // An unknown code leaves the total as is and only shows the snackbar error.
        enter("PROMO_CODE_DIALOG_TAG", "NOPE")
        awaitSnackbar("That promo code isn't valid.")

        tap(R.id.text_add_promo_code)
        enter("PROMO_CODE_DIALOG_TAG", "WELCOME5")
        // 120.00 minus the 5.00 discount gives 115.00.
        awaitText(R.id.text_todays_total_amount, "$115.00")
        assertEquals("WELCOME5\nApplied", text(R.id.text_applied_promo_code))
        assertEquals("$5.00 applied", text(R.id.text_applied_promo_code_amount))
    }

    @Test
    fun aGiftCardsBalanceIsApplied() {
        openCheckout("10 Class Pass", "3001", "120.00")

        tap(R.id.text_add_gc)
        enter("GIFT_CARD_DIALOG_TAG", "GC-1000")
        // 120.00 minus the card's full 50.00 gives 70.00.
        awaitText(R.id.text_todays_total_amount, "$70.00")
        assertEquals("$50.00 applied", text(R.id.text_applied_gift_card_amount))
    }

    @Test
    fun accountCreditIsAppliedAfterItsPrompt() {
        openCheckout("10 Class Pass", "3001", "120.00")
        // Before the prompt is confirmed, the row offers the balance without applying it.
        assertEquals("Account credit\nBalance: $30.00", text(R.id.text_applied_account_balance))

        tap(R.id.layout_applied_account_balance)
        confirm("ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG")
        // 120.00 minus 30.00 of credit gives 90.00.
        awaitText(R.id.text_todays_total_amount, "$90.00")
        assertEquals("Account credit\nApplied", text(R.id.text_applied_account_balance))
        assertEquals("$30.00 applied", text(R.id.text_applied_account_balance_amount))
    }

    @Test
    fun aCardOnFileIsChosen() {
        openCheckout("Drop-in Class", "3002", "20.00")
        // The "new payment method" row is shown until a payment is chosen, then hidden.
        assertEquals(View.VISIBLE, checkout.requireViewById<View>(R.id.text_new_payment_method).visibility)

        chooseCard("4242")
        assertEquals(View.GONE, checkout.requireViewById<View>(R.id.text_new_payment_method).visibility)
    }

    @Test
    fun aCardPaymentIsDeclinedByDefault() {
        openCheckout("Drop-in Class", "3002", "20.00")
        chooseCard("4242")

        tap(R.id.button_checkout)
        // await returns once the failure dialog's fragment exists; the checkout must stay open.
        start.await { checkout.supportFragmentManager.findFragmentByTag("CHECKOUT_FAILURE_DIALOG_TAG") }
        assertEquals(false, checkout.isFinishing)
    }

    /** The passes of the member's client (100015) at site -99, as the backend keeps them. */
    private fun passNames() = start.data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("passes")
        .map { it.asJsonObject }.filter { it["ClientId"].asInt == 100015 }.map { it["Name"].asString }

    @Test
    fun anAcceptedPaymentCompletesThePurchaseWithANewPass() {
        // Without this call, the same flow ends in the failure dialog, as the declined test shows.
        start.backend.pointOfSale.acceptPayments()
        openCheckout("Drop-in Class", "3002", "20.00")
        chooseCard("4242")

        tap(R.id.button_checkout)
        start.await { checkout.isFinishing.takeIf { it } }
        assertEquals(555, shadowOf(checkout).resultCode)
        assertTrue("Drop-in Class" in passNames())
    }

    @Test
    fun aThreeDSecureStepReturnsThroughTheScaReturnUrlAndCompletes() {
        start.backend.pointOfSale.acceptPayments()
        openCheckout("Drop-in Class", "3002", "20.00")
        // With card 3155, this checkout stops for SCA authentication, as the prompt awaited below
        // shows; card 4242 goes straight through.
        chooseCard("3155")

        tap(R.id.button_checkout)
        // Matches the latest showing AlertDialog only when its message is the SCA authentication
        // string.
        val prompt = start.await {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == checkout.getString(R.string.sca_authentication_message)
            }
        }
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the prompt starts the SCA tab for its result.
        val sca = start.await { shadowOf(checkout).nextStartedActivityForResult }
        val url = sca.intent.getStringExtra("SCACustomTabActivity.ARG_URL")!!
        // the bank's page returns to the checkout's return URL, which the app's SCA tab receives and closes on
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolves the return intent through the manifest's intent filters, to show that the
        // return URL reaches SCACustomTabActivity.
        assertEquals(SCACustomTabActivity::class.java.name, start.app.packageManager.resolveActivity(back, 0)?.activityInfo?.name)
        // newIntent delivers the return to the running tab, which is expected to end with
        // RESULT_OK.
        val tab = Robolectric.buildActivity(SCACustomTabActivity::class.java, sca.intent).setup().newIntent(back)
        assertEquals(Activity.RESULT_OK, shadowOf(tab.get()).resultCode)

        // Pausing before the result and resuming after it follows the order in which Android
        // returns to an activity.
        controller.pause()
        shadowOf(checkout).receiveResult(sca.intent, Activity.RESULT_OK, null)
        controller.resume()
        // This confirmation dialog is tagged with ConfirmationDialogFragment's class name.
        confirm(ConfirmationDialogFragment::class.java.name)
        assertEquals(555, shadowOf(checkout).resultCode)
        assertTrue("Drop-in Class" in passNames())
    }
}
