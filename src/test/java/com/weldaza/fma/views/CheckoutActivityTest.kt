/*
 * Drives the checkout screen under Robolectric for one catalog item at a time. Each test launches
 * the app for gym 101 with a member signed in, builds CheckoutActivity from the intent made in
 * openCheckout, and then reads and taps its Compose tree through a ComposeScreen over the window's
 * decor view. Dialog steps are found in the fragment manager by tag: enter types into text-entry
 * dialogs and confirm accepts yes/no prompts. Child screens such as the card picker and the SCA
 * tab are built by hand from the intent the checkout started, and their results are fed back with
 * receiveResult. Backend data is edited before openCheckout so the checkout loads it, and payment
 * outcomes are switched with acceptPayments.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogItem
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.views.fragments.dialogs.InputDialogFragment
import com.weldaza.fma.views.viewmodels.CheckoutDetails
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
import org.robolectric.shadows.ShadowToast
import testing.ComposeScreen
import testing.StudioAppStart
import testing.withFlagOn

/**
 * The Compose checkout (CheckoutActivity over CheckoutViewModel and the Kotlin cart layer) of a studio 101 pricing
 * option, for the member signed in after the app's start, against the stand-in backend's point of sale (site -99: cards
 * on file 4242 and 3155, $30 account credit, gift card GC-1000 with $50, promo code WELCOME5 for $5 off); Stripe's
 * payment sheet and Google Pay (stand-ins) and the point of sale decline payments unless the test accepts them.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {
    /**
     * One app start per test instance, launched in startApp and stopped in tearDown; its data,
     * backend, await and idle helpers serve every step below.
     */
    private val start = StudioAppStart()
    /**
     * Kept so a test can recreate the activity, as on a configuration change, and then pick up the
     * new instance.
     */
    private lateinit var controller: ActivityController<CheckoutActivity>
    /**
     * Reassigned after recreation, because the old instance and its decor view no longer back the
     * screen.
     */
    private lateinit var checkout: CheckoutActivity
    private lateinit var screen: ComposeScreen

    @Before
    fun startApp() {
        // Launch must come before signInMember, which signs in against the launched app.
        start.launch(gymId = 101)
        start.signInMember()
    }

    @After
    fun tearDown() {
        start.stop()
        // Koin keeps a global container, so it is stopped here; otherwise the next test's launch
        // would find one already started.
        stopKoin()
    }

    private fun openCheckout(name: String, id: String, price: String) {
        // Every item is sold with the service category type Class, and CheckoutDetails gets null
        // for all but its last argument.
        val intent = CheckoutActivity.createIntent(
            start.app, CatalogItem(name, id, BigDecimal(price), serviceCategoryType = "Class"),
            CheckoutDetails(null, null, null, null, "Buy")
        )
        // setup() takes the activity through create, start, resume and visible, so the Compose
        // content is attached before it is read.
        controller = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup()
        checkout = controller.get()
        screen = ComposeScreen(checkout.window.decorView)
        // Waiting for the item's name makes sure the cart has loaded before any tap.
        screen.awaitText(name)
    }

    /** Types [text] into the entry dialog under [tag] and redeems it. */
    private fun enter(tag: String, text: String) {
        // The dialog fragment is added after the tap, so await polls until it is found; idle then
        // lets its AlertDialog be built before text is set.
        val dialog = start.await { checkout.supportFragmentManager.findFragmentByTag(tag) as? InputDialogFragment }
        start.idle()
        dialog.setInputText(text)
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        start.idle()
    }

    private fun confirm(tag: String) {
        // Cast only to DialogFragment, so any prompt with a positive AlertDialog button can be
        // confirmed this way.
        val dialog = start.await { checkout.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment }
        start.idle()
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        start.idle()
    }

    /**
     * Returns null, and so keeps waiting, until the activity is finishing; only then is its result
     * code read. A declined purchase leaves isFinishing false, so the wait would not end.
     */
    private fun awaitResult(): Int = start.await { shadowOf(checkout).resultCode.takeIf { checkout.isFinishing } }

    /**
     * Buys a drop-in class with the alternate method [type] (offered by the site's payment configuration), picked on the
     * payment selector as [label]: its third party ends unpaid and the checkout's failure shows, even once the point of
     * sale accepts payments, until [accept] lets the third party pay.
     */
    private fun payThroughTheThirdParty(type: String, label: String, accept: () -> Unit) {
        // Appends the method to site -99's payment methods before the checkout opens; the token is
        // the lowercased type, so iDeal gives ideal.
        start.data.getAsJsonObject("payments").getAsJsonObject("sites").getAsJsonArray("-99").add(JsonObject().apply {
            addProperty("type", type)
            addProperty("token", type.lowercase())
        })
        openCheckout("Drop-in Class", "3002", "20.00")
        // The first card on file is preselected as the payment method.
        screen.awaitText("Visa •••• 4242")

        screen.tap("CHANGE")
        // CHANGE starts the picker for its result; the test builds that picker from the captured
        // intent, taps the label and hands its result code and data back.
        val selector = shadowOf(checkout).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AddPaymentCardActivity::class.java, selector.intent).setup()
        ComposeScreen(picker.get().window.decorView).awaitText(label).tap(label)
        shadowOf(checkout).receiveResult(selector.intent, shadowOf(picker.get()).resultCode, shadowOf(picker.get()).resultIntent)
        // The picker is destroyed once its result has been handed over.
        picker.destroy()
        screen.awaitText(label)

        // Two failures follow: first with the point of sale declining, then with it accepting, so
        // the third party's refusal alone still fails the purchase.
        screen.tap("BUY")
        confirm("CHECKOUT_FAILURE_DIALOG_TAG")
        start.backend.pointOfSale.acceptPayments()
        screen.tap("BUY")
        confirm("CHECKOUT_FAILURE_DIALOG_TAG")
        // After both failures the checkout is still open.
        assertTrue(!checkout.isFinishing)

        accept()
        screen.tap("BUY")
        // With the third party paying, the purchase finishes with result code 555.
        assertEquals(555, awaitResult())
    }

    /**
     * The site's method type iDeal is listed as iDEAL on the selector and paid through
     * PaymentSheet.
     */
    @Test
    fun anAlternateMethodIsPaidOnStripesPaymentSheet() = payThroughTheThirdParty("iDeal", "iDEAL") { PaymentSheet.acceptPayments() }

    @Test
    fun googlePayPaysThroughItsLauncher() = withFlagOn(DevelopmentFlags.GOOGLEPAY) {
        payThroughTheThirdParty("GooglePay", "Google Pay") { GooglePayLauncher.acceptPayments() }
    }

    @Test
    fun theCartShowsTheItemAndItsTotalAndTakesPromoCodesGiftCardAndAccountCredit() {
        // A $120 pass leaves room for the promo code and both balances to subtract from.
        openCheckout("10 Class Pass", "3001", "120.00")
        screen.awaitText("$120.00")
        screen.awaitText("Visa •••• 4242")

        screen.tap("Add promo code")
        // An unknown code is refused with a toast; the wait keeps polling until the latest toast
        // has exactly this text.
        enter("PROMO_CODE_DIALOG_TAG", "NOPE")
        start.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "That promo code isn't valid." } }

        screen.tap("Add promo code")
        enter("PROMO_CODE_DIALOG_TAG", "WELCOME5")
        screen.awaitText("WELCOME5")
        // WELCOME5 takes $5 off: 120.00 - 5.00 = 115.00.
        screen.awaitText("$115.00")

        screen.tap("Gift card")
        enter("GIFT_CARD_DIALOG_TAG", "GC-1000")
        // The gift card's whole $50 balance is applied, as it is less than the $115 total.
        screen.awaitText("$50.00 applied")

        screen.tap("Account credit")
        confirm("ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG")
        // All $30 of account credit is applied once the prompt is confirmed.
        screen.awaitText("$30.00 applied")
    }

    @Test
    fun thePromptOfAccountCreditShownWhileTheScreenTurnsStillAsksAndAppliesIt() {
        openCheckout("10 Class Pass", "3001", "120.00")
        screen.tap("Account credit")
        // The prompt must exist before recreation, so the test checks that the dialog fragment is
        // restored rather than shown anew.
        start.await { checkout.supportFragmentManager.findFragmentByTag("ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG") }
        start.idle()

        // recreate() destroys and rebuilds the activity as on rotation, so both the activity
        // reference and the screen move to the new instance.
        checkout = controller.recreate().get()
        screen = ComposeScreen(checkout.window.decorView)
        val prompt = start.await {
            (checkout.supportFragmentManager.findFragmentByTag("ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG") as? DialogFragment)?.dialog as? AlertDialog
        }
        // The restored dialog still carries the account credit message.
        assertEquals(checkout.getString(R.string.message_account_credit_usage), prompt.findViewById<TextView>(android.R.id.message)?.text?.toString())
        confirm("ACCOUNT_CREDIT_CONFIRMATION_DIALOG_TAG")
        screen.awaitText("$30.00 applied")
    }

    @Test
    fun checkoutIsDeclinedByDefaultAndCompletesOnceTheBackendAccepts() {
        openCheckout("Drop-in Class", "3002", "20.00")
        screen.awaitText("$20.00")

        screen.tap("BUY")
        // Payments are declined by default, so the first BUY shows the failure dialog.
        start.await { checkout.supportFragmentManager.findFragmentByTag("CHECKOUT_FAILURE_DIALOG_TAG") }
        assertTrue(!checkout.isFinishing)

        start.backend.pointOfSale.acceptPayments()
        screen.tap("BUY")
        assertEquals(555, awaitResult())
        // The result intent names the bought product under the ShoppingCart.ARG_PRODUCT_NAME
        // extra.
        assertEquals("Drop-in Class", shadowOf(checkout).resultIntent.getStringExtra("ShoppingCart.ARG_PRODUCT_NAME"))
        // the bought item is a new pass of the member's client
        assertTrue(start.data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("passes")
            .any { it.asJsonObject["Name"].asString == "Drop-in Class" && it.asJsonObject["ClientId"].asInt == 100015 })
    }

    @Test
    fun aChosenThreeDSecureCardReturnsThroughTheScaReturnUrl() {
        // With payments accepted from the start, the 3-D Secure confirmation is the only step
        // between BUY and success.
        start.backend.pointOfSale.acceptPayments()
        openCheckout("Drop-in Class", "3002", "20.00")
        screen.awaitText("Visa •••• 4242")

        // the payment row opens the card screen, where the other card on file is picked
        screen.tap("CHANGE")
        val cardScreen = shadowOf(checkout).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AddPaymentCardActivity::class.java, cardScreen.intent).setup().get()
        // The picker's card rows are plain views found by their text; single() fails if the card
        // is listed twice or not at all.
        val pick = ArrayList<View>().also { picker.window.decorView.findViewsWithText(it, "Visa •••• 3155", View.FIND_VIEWS_WITH_TEXT) }
        (pick.single() as Button).performClick()
        // The picker's data is returned with RESULT_OK, as a completed pick would be.
        shadowOf(checkout).receiveResult(cardScreen.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        screen.awaitText("Visa •••• 3155")

        screen.tap("BUY")
        // BUY with the second card shows a prompt first; its positive button starts the SCA
        // activity for a result.
        val prompt = start.await { ShadowDialog.getLatestDialog() as? AlertDialog }
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        start.idle()
        val scaStarted = shadowOf(checkout).nextStartedActivityForResult
        val sca = Robolectric.buildActivity(SCACustomTabActivity::class.java, scaStarted.intent).setup()
        // Delivering the app's return URL as a new intent is what ends the SCA activity with
        // RESULT_OK.
        sca.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("bma21110://studio-app.example/checkout/sca")))
        assertEquals(Activity.RESULT_OK, shadowOf(sca.get()).resultCode)
        // The checkout gets the SCA result with no data and then completes the purchase.
        shadowOf(checkout).receiveResult(scaStarted.intent, Activity.RESULT_OK, null)

        assertEquals(555, awaitResult())
    }

    @Test
    fun aGiftCardWithNoBalanceOrAnUnknownNumberShowsItsError() {
        openCheckout("Drop-in Class", "3002", "20.00")
        screen.awaitText("$20.00")

        screen.tap("Gift card")
        // GC-EMPTY and GC-0000 are each refused with their own toast text.
        enter("GIFT_CARD_DIALOG_TAG", "GC-EMPTY")
        start.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "This gift card has no balance left." } }

        screen.tap("Gift card")
        enter("GIFT_CARD_DIALOG_TAG", "GC-0000")
        start.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "That gift card number isn't valid." } }
    }

    @Test
    fun withNoCardOnFileTheBuyButtonAsksForACardWhoseNumberIsChecked() {
        val methods = start.data.getAsJsonObject("payments").getAsJsonObject("sites").getAsJsonArray("-99")
        (methods.size() - 1 downTo 0).filter { methods[it].asJsonObject["type"].asString == "CreditCard" }.forEach { methods.remove(it) }
        openCheckout("Drop-in Class", "3002", "20.00")
        // With no card, the payment row asks to add a payment method.
        screen.awaitText("Add payment method")

        screen.tap("BUY")
        // BUY with no method opens a prompt whose positive button starts the add-card screen.
        val prompt = start.await { ShadowDialog.getLatestDialog() as? AlertDialog }
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        start.idle()
        val cardScreen = shadowOf(checkout).nextStartedActivityForResult
        assertEquals(AddPaymentCardActivity::class.java.name, cardScreen.intent.component?.className)

        val adding = Robolectric.buildActivity(AddPaymentCardActivity::class.java, cardScreen.intent).setup().get()
        val number = adding.findViewById<EditText>(R.id.cardNumber)!!
        // This number differs from the accepted 4242 number only in its last digit, and the field
        // shows the error instead of returning a card.
        number.setText("4242 4242 4242 4241")
        adding.findViewById<Button>(R.id.addCardButton)!!.performClick()
        assertEquals("That card number isn't valid.", number.error?.toString())

        number.setText("4242 4242 4242 4242")
        adding.findViewById<EditText>(R.id.cardExpiration)!!.setText("08/30")
        adding.findViewById<Button>(R.id.addCardButton)!!.performClick()
        // The added card goes back to the checkout, which then shows it as the payment method.
        shadowOf(checkout).receiveResult(cardScreen.intent, shadowOf(adding).resultCode, shadowOf(adding).resultIntent)
        screen.awaitText("Visa •••• 4242")
    }
}
