/*
 * Walks the buy flow from the bottom navigation's buy tab into a category's services screen and
 * beyond, checking which screen each kind of item opens and how the member's profile, cards,
 * settings or flags change that. Each test first edits the JSON that the app start serves (waiver,
 * cards, clients, settings, class times), then calls startOnTab or openYogaPasses, which launch
 * the app, select a tab, tap the category and open BuyServicesActivity from the intent the tab
 * started. Screens opened afterward are read from the shadow activity's queue of started intents;
 * forgetOpenedScreens drains that queue first, so pick and nextOpenedForResult see only the next
 * one. Later screens are built with start.open, and their results are handed back with
 * receiveResult, innermost first.
 */
package com.weldaza.fma.views.fragments

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.domain.ClassTypeObject
import app.shorturl.ClassUris
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.buy.BuyServicesActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.fma.views.CheckoutActivity
import com.weldaza.fma.views.ContractDetailsActivity
import com.weldaza.fma.views.POSCheckoutActivity
import com.weldaza.fma.views.POSSelectPaymentsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.ComposeScreen
import testing.StudioAppStart
import testing.withFlagOn
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The services screen of a buy-tab category (BuyServicesActivity over POSServicesFragment), reached after the app's
 * start through the buy tab, signed in as Ana (client 100015 of site -99), against the stand-in point of sale: category
 * "Yoga passes" sells 10 Class Pass ($120), Drop-in Class ($20) and the contract Unlimited Monthly ($99).
 */
@RunWith(RobolectricTestRunner::class)
class POSServicesFragmentTest {
    private val start = StudioAppStart()
    /**
     * Read again on every access, so edits made through it go into the data that the app start
     * serves.
     */
    private val site get() = start.data.getAsJsonArray("sites")[0].asJsonObject
    /**
     * The client record with userId 12 at the first site; first() throws if it is missing, so a
     * test removing it must read it before the removal.
     */
    private val ana get() = site.getAsJsonArray("clients").map { it.asJsonObject }.first { it["userId"].asString == "12" }
    private lateinit var services: BuyServicesActivity
    private lateinit var screen: ComposeScreen

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    /** Ana's liability waiver signed: her profile at the studio has what it requires. */
    private fun signWaiver() = ana.addProperty("liabilityRelease", true)

    /** The app started signed in, on its tab [tab] (the owner's video tab off, so that the buy tab has its place). */
    private fun startOnTab(tab: Int): BottomNavigationActivity {
        // Turning off the first owner's video tab leaves the buy tab a place in the bottom
        // navigation.
        start.data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonObject("settings").addProperty("video_tab", "disabled")
        val tabs = start.launch(gymId = 101)
        start.signInMember()
        val activity = start.open(BottomNavigationActivity::class.java, tabs)
        val bottomNavigation = activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The menu item exists only once the tabs have loaded, so it is awaited before being
        // selected.
        start.await { bottomNavigation.menu.findItem(tab) }
        bottomNavigation.selectedItemId = tab
        return activity
    }

    /** Forgets the screens opened so far (the start's and the services screen). */
    private fun forgetOpenedScreens() {
        // Pops the queue until it returns null; without this, the next intent read would belong to
        // an earlier screen rather than to the one the test triggered.
        while (shadowOf(services).nextStartedActivityForResult != null) continue
    }

    /** The site's point of sale has no card for Ana to pay with (a class then needs a pricing option bought first). */
    private fun noCardsToPayWith() = start.data.getAsJsonObject("payments").getAsJsonObject("sites").add("-99", JsonArray())

    /** Ana's client record at the site keeps her Visa 4242 on file (the card a contract's autopay takes). */
    private fun cardOnFile() = ana.add(
        "clientCreditCard",
        JsonParser.parseString("""{"cardType":"Visa","lastFour":"4242","expMonth":"08","expYear":"2030","cardHolder":"Ana Silva"}""")
    )

    /** The app started signed in ([activity]), its buy tab shown and the category "Yoga passes" opened on the services screen. */
    private fun openYogaPasses(activity: BottomNavigationActivity = startOnTab(R.id.buy_nav)) {
        // The category list fills after loading, so the wait lasts until its adapter holds at
        // least one row.
        val list = start.await { activity.findViewById<RecyclerView>(R.id.categoryList)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        ComposeScreen(list).apply { awaitText("Yoga passes") }.tap("Yoga passes")
        val opened = shadowOf(activity).nextStartedActivity
        // The category tap must start BuyServicesActivity, whose intent then opens the screen
        // under test.
        assertEquals(BuyServicesActivity::class.java.name, opened.component?.className)
        services = start.open(BuyServicesActivity::class.java, opened)
        forgetOpenedScreens()
        // Waiting for the first service makes sure the list has loaded.
        screen = ComposeScreen(services.window.decorView).awaitText("10 Class Pass")
    }

    /** Picks [name] on the services screen and answers the screen it opens. */
    private fun pick(name: String): Intent {
        // Returns only the intent; the screen it names is not built, so the caller decides whether
        // to open it.
        screen.tap(name)
        return nextOpenedForResult()
    }

    /** The next screen the services screen opens for its result. */
    private fun nextOpenedForResult(): Intent = start.await { shadowOf(services).nextStartedActivityForResult }.intent

    /** The info dialog shown over the services screen once it says [message]; its confirming button tapped. */
    private fun confirmInfoDialog(message: Int) {
        // The dialog must be showing and carry the message, so an older dialog still reported as
        // the latest does not end the wait; contains allows text around the string resource.
        val dialog = start.await {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains(services.getString(message)) == true
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idle lets the click's handling run before the next started screen is read.
        start.idle()
    }

    @Test
    fun aCategoryOfTheBuyTabListsItsServicesAndContracts() {
        openYogaPasses()

        // containsAll checks names and prices regardless of order or of any other text on the
        // screen.
        val shown = screen.awaitText("Unlimited Monthly").texts()
        assertTrue(shown.containsAll(listOf("10 Class Pass", "$120.00", "Drop-in Class", "$20.00", "Unlimited Monthly", "$99.00")))
        // The activity's title is the category's name.
        assertEquals("Yoga passes", services.title)
    }

    @Test
    fun aClassServiceOpensThePointOfSaleCheckout() {
        // The signed waiver completes the profile, so the pick goes straight to checkout instead
        // of the profile prompts tested below.
        signWaiver()
        openYogaPasses()

        val checkout = pick("10 Class Pass")
        assertEquals(POSCheckoutActivity::class.java.name, checkout.component?.className)
        // The service is passed as JSON under ShoppingCart.ARG_SERVICE; finding id 3001 checks
        // that the right item was passed.
        assertTrue(checkout.getStringExtra("ShoppingCart.ARG_SERVICE")!!.contains("\"id\":\"3001\""))
    }

    /**
     * With CART_REPOSITORY on, the same pick opens the Compose CheckoutActivity instead of
     * POSCheckoutActivity.
     */
    @Test
    fun withTheCartRepositoryAClassServiceOpensTheComposeCheckout() = withFlagOn(DevelopmentFlags.CART_REPOSITORY) {
        signWaiver()
        openYogaPasses()

        val checkout = pick("Drop-in Class")
        assertEquals(CheckoutActivity::class.java.name, checkout.component?.className)
        // the Compose checkout opened with it shows the service
        val opened = start.open(CheckoutActivity::class.java, checkout)
        ComposeScreen(opened.window.decorView).awaitText("Drop-in Class")
    }

    @Test
    fun aContractOpensItsDetailsWhoseAgreementOpensItsCheckoutThatPaysItsPrice() {
        signWaiver()
        // The card on file keeps the contract from stopping at the billing-info prompt shown in
        // the last test.
        cardOnFile()
        openYogaPasses()

        val detailsIntent = pick("Unlimited Monthly")
        assertEquals(ContractDetailsActivity::class.java.name, detailsIntent.component?.className)
        val details = start.open(ContractDetailsActivity::class.java, detailsIntent)
        // Agreeing to the terms starts the checkout for a result.
        details.window.decorView.findViewWithText<Button>(details.getString(R.string.contract_details_agree)).performClick()
        val checkout = start.await { shadowOf(details).nextStartedActivityForResult }.intent
        assertEquals(POSCheckoutActivity::class.java.name, checkout.component?.className)
        // The contract's id 3005 is inside the JSON under ShoppingCart.ARG_CONTRACT.
        assertTrue(checkout.getStringExtra("ShoppingCart.ARG_CONTRACT")!!.contains("\"id\":\"3005\""))

        // the checkout shows the contract's price and pays it with the card on file
        start.backend.pointOfSale.acceptPayments()
        // Payments are accepted before this checkout opens, so the purchase below succeeds.
        val pos = start.open(POSCheckoutActivity::class.java, checkout)
        // The totals load asynchronously, so today's total is awaited first; then the subtotal is
        // also $99.00, since the contract is the only item.
        start.await { pos.requireViewById<TextView>(R.id.text_todays_total_amount).text.takeIf { it == "$99.00" } }
        assertEquals("$99.00", pos.requireViewById<TextView>(R.id.text_subtotal_amount).text)
        pos.requireViewById<android.view.View>(R.id.text_new_payment_method).performClick()
        // The payment method row starts the selector; it is built by hand, a card is tapped and
        // its result is returned to the checkout.
        val choose = shadowOf(pos).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(POSSelectPaymentsActivity::class.java, choose).setup()
        picker.get().window.decorView.findViewWithText<Button>("Card ending in 4242").performClick()
        shadowOf(pos).receiveResult(choose, shadowOf(picker.get()).resultCode, shadowOf(picker.get()).resultIntent)
        picker.destroy()
        start.await { pos.requireViewById<TextView>(R.id.text_payment_method).text.takeIf { it == "Card ending in 4242" } }
        pos.requireViewById<android.view.View>(R.id.button_checkout).performClick()
        // takeIf turns false into null, so the wait lasts until the checkout is finishing.
        start.await { pos.isFinishing.takeIf { it } }
        // The purchase is recorded as a new pass in the site's data.
        assertTrue(site.getAsJsonArray("passes").any { it.asJsonObject["Name"].asString == "Unlimited Monthly" })

        // the purchase made, the details and then the services screen close with it
        shadowOf(details).receiveResult(checkout, shadowOf(pos).resultCode, shadowOf(pos).resultIntent)
        // The details screen passes the checkout's success on and finishes with result code 555
        // too.
        assertTrue(details.isFinishing)
        assertEquals(555, shadowOf(details).resultCode)
        // The services screen receives the details screen's 555 result and in turn finishes,
        // carrying the product's name.
        shadowOf(services).receiveResult(detailsIntent, 555, shadowOf(details).resultIntent)
        start.idle()
        assertTrue(services.isFinishing)
        assertEquals("Unlimited Monthly", shadowOf(services).resultIntent.getStringExtra("ShoppingCart.ARG_PRODUCT_NAME"))
    }

    @Test
    fun aContractsCheckoutShowsItsAutopayInTheStudiosLocale() {
        // Adds the site setting StudioLocale with value pt_BR, so amounts are formatted for that
        // locale.
        site.getAsJsonArray("settings").add(JsonParser.parseString("""{"name":"StudioLocale","value":"pt_BR","valueType":"String"}"""))
        signWaiver()
        cardOnFile()
        // the book tab, which reads the studio's settings, seen before the buy tab
        val tabs = startOnTab(R.id.book_nav)
        // Waiting until the book tab has built its tabs makes sure the studio settings were read
        // before the switch to the buy tab.
        start.await { tabs.findViewById<TabLayout>(R.id.book_tabs)?.takeIf { it.tabCount > 0 } }
        tabs.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.buy_nav
        // Passing the running activity reuses this app start instead of starting another through
        // the default argument.
        openYogaPasses(tabs)

        val details = start.open(ContractDetailsActivity::class.java, pick("Unlimited Monthly"))
        details.window.decorView.findViewWithText<Button>(details.getString(R.string.contract_details_agree)).performClick()
        val pos = start.open(POSCheckoutActivity::class.java, start.await { shadowOf(details).nextStartedActivityForResult }.intent)
        // Waits for autopay text containing 99; under pt_BR its currency symbol must be R$.
        val autopay = start.await { pos.findViewById<TextView>(R.id.text_contract_autopay)?.text?.takeIf { "99" in it } }
        assertTrue(autopay.toString(), autopay.startsWith("R$"))
    }

    @Test
    fun aClassTheMemberCantPayForOpensItsPricingOptionsFromItsDetail() {
        signWaiver()
        noCardsToPayWith()
        // Class 1002 is moved to start three hours from now and run 45 minutes, so it is upcoming
        // whenever the test runs; the pattern has no zone, so times are local.
        val begin = LocalDateTime.now().plusHours(3)
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        site.getAsJsonArray("classes").map { it.asJsonObject }.first { it["id"].asInt == 1002 }.apply {
            addProperty("start", begin.format(format))
            addProperty("end", begin.plusMinutes(45).format(format))
        }
        // Declaring the custom tabs service unbindable keeps the class detail from binding to a
        // browser service during the test.
        shadowOf(start.app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val activity = startOnTab(R.id.book_nav)
        // Navigates straight to class 1002 of site -99 with the link built by the app's ClassUris,
        // with schedule as its last argument.
        activity.findNavController(R.id.nav_host_fragment).navigate(GlobalContext.get().get<ClassUris>().viewClassDetails(-99, 1002, "schedule"))

        // The primary button reads Book now once the detail has loaded; with no card to pay,
        // tapping it starts the buy screen.
        start.await {
            activity.findViewById<Button>(R.id.primary_action_button)?.takeIf { it.text == activity.getString(R.string.action_book_now) }
        }.performClick()
        val buy = start.await { shadowOf(activity).nextStartedActivity }
        services = start.open(BuyServicesActivity::class.java, buy)
        forgetOpenedScreens()
        // The services screen shows the class's name above its pricing options.
        screen = ComposeScreen(services.window.decorView).awaitText("Spin Express").awaitText("Drop-in Class")
        val checkout = pick("Drop-in Class")
        assertEquals(POSCheckoutActivity::class.java.name, checkout.component?.className)
        // The class is passed to the checkout as a serialized ClassTypeObject under
        // ShoppingCart.ARG_CLASS.
        assertEquals("Spin Express", (checkout.getSerializableExtra("ShoppingCart.ARG_CLASS") as ClassTypeObject).name)
    }

    @Test
    fun anIncompleteProfileIsCompletedInTheEditorBeforeBuying() {
        // Without signWaiver the profile lacks a required field, so picking a service shows the
        // missing-fields dialog first.
        openYogaPasses()

        screen.tap("10 Class Pass")
        confirmInfoDialog(R.string.profile_missing_required_fields)
        val editor = nextOpenedForResult()
        assertEquals(EditProfileActivity::class.java.name, editor.component?.className)
    }

    @Test
    fun aMemberWithoutAProfileAtTheStudioIsAskedToCompleteOne() {
        // Removing the client record leaves the member without a profile at the site, and
        // AllowNewClientsToCreateAccounts lets the screen offer to create one.
        site.getAsJsonArray("clients").remove(ana)
        site.getAsJsonArray("settings").add(JsonObject().apply {
            addProperty("name", "AllowNewClientsToCreateAccounts")
            addProperty("value", true)
            addProperty("valueType", "Boolean")
        })
        openYogaPasses()

        screen.tap("Drop-in Class")
        // The prompt is a fragment inside the services screen's nav host, found as its primary
        // navigation fragment.
        val host = services.supportFragmentManager.findFragmentById(R.id.buyServicesHostFragment) as NavHostFragment
        start.await { host.childFragmentManager.primaryNavigationFragment as? CallToCompleteProfileFragment }
        services.window.decorView.findViewWithText<Button>(services.getString(R.string.profile_missing_required_fields_button)).performClick()
        // The editor is started with nextStartedActivity here, not as an activity for a result.
        assertEquals(EditProfileActivity::class.java.name, shadowOf(services).nextStartedActivity.component?.className)
    }

    @Test
    fun aContractWithoutACardOnFileAsksForACardFirst() {
        signWaiver()
        openYogaPasses()

        // The contract is picked without a card on file.
        screen.tap("Unlimited Monthly")
        confirmInfoDialog(R.string.profile_missing_billing_info)
        val addCard = nextOpenedForResult()
        assertEquals(AddPaymentCardActivity::class.java.name, addCard.component?.className)
        // The services screen stays open while the card is added.
        assertFalse(services.isFinishing)
    }

    /**
     * Finds views whose text matches under FIND_VIEWS_WITH_TEXT and returns the first; first()
     * throws if none is found, and a view of the wrong type fails at the caller's cast.
     */
    private fun <T : android.view.View> android.view.View.findViewWithText(text: String): T {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        @Suppress("UNCHECKED_CAST")
        return found.first() as T
    }
}
