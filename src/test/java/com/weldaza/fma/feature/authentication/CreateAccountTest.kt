/*
 * Walks the create-account flow from the app's start, through the profile tab's sign-in, its
 * create-account link, the landing and the e-mail form, against a local backend. Each test checks
 * both the screens and the backend's JSON data, which reflects the accounts and cards the app
 * created. openAccountForm stores the tabs activity in tabs, so a test can return to the profile
 * tab after signing in. Helpers poll the main looper until the expected destination or view
 * appears, and tearDown ends activities, then stops the backend and Koin.
 */
package com.weldaza.fma.feature.authentication

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.login.CreateAccountLandingFragment
import com.weldaza.fma.feature.login.LoginFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.fma.views.AddPaymentCardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.ComposeScreen
import testing.StudioAppStart
import testing.enableDebouncedClicks
import testing.endOpenedActivities
import testing.rowTexts

/**
 * Creating an account from the app's start (the profile tab's sign-in, its create-account link, the landing, then the
 * e-mail account form), against the stand-in identity server and user gateway.
 */
@RunWith(RobolectricTestRunner::class)
class CreateAccountTest {
    private val app = RuntimeEnvironment.getApplication()
    private val appStart = StudioAppStart()
    /**
     * The backend's live JSON data; users() and the payment assertions read it after requests are
     * made.
     */
    private val data = appStart.data
    private val backend = appStart.backend

    /**
     * Assigned only in openAccountForm; tests must call that before using it.
     */
    private lateinit var tabs: BottomNavigationActivity

    /**
     * Up to 200 rounds of 100 ms looper time plus a 25 ms real sleep, returning the first non-null
     * read; null always means keep waiting.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }

    /**
     * reified lets the is T check run at run time, so the wait ends only when the current
     * destination is a T with a view, not just any fragment.
     */
    private inline fun <reified T : Fragment> AuthenticationActivity.awaitScreen(): T = await {
        supportFragmentManager.findFragmentById(R.id.authenticationHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment?.takeIf { it is T && it.view != null } as T?
    }

    /** From the app's start: the profile tab's sign-in, its create-account link, then the landing's e-mail account button. */
    private fun openAccountForm(): AuthenticationActivity {
        // Debounced clicks are enabled before any tap in the flow.
        enableDebouncedClicks()
        val (tabs, activity) = appStart.openSignInFromTheProfileTab()
        this.tabs = tabs
        activity.awaitScreen<LoginFragment>()
        activity.findViewById<View>(R.id.createAccountButton)!!.performClick()
        // Each awaitScreen fails if the click leads to a different destination.
        activity.awaitScreen<CreateAccountLandingFragment>()
        val createAccount = app.getString(R.string.create_account_button)
        // The landing's e-mail button is text in a Compose tree, so it is found and tapped by its
        // string.
        ComposeScreen(activity.window.decorView).awaitText(createAccount).tap(createAccount)
        activity.awaitScreen<CreateAccountFragment>()
        return activity
    }

    /**
     * A null country leaves the spinner untouched, which is how the validation test submits with
     * no country chosen; every other field is set even when empty.
     */
    private fun Activity.fill(email: String, password: String, firstName: String, lastName: String, country: String?) {
        findViewById<EditText>(R.id.email)!!.setText(email)
        findViewById<EditText>(R.id.password)!!.setText(password)
        findViewById<EditText>(R.id.firstName)!!.setText(firstName)
        findViewById<EditText>(R.id.lastName)!!.setText(lastName)
        if (country != null) {
            val spinner = findViewById<Spinner>(R.id.countrySpinner)!!
            // Waits until the spinner's adapter is loaded and holds the country; with no adapter
            // the count is 0 and the range is empty. A match at position 0 still ends the wait,
            // because await stops on any non-null value, including 0.
            val position = await { (0 until (spinner.adapter?.count ?: 0)).firstOrNull { spinner.adapter.getItem(it) == country } }
            spinner.setSelection(position)
            // Idling lets the spinner's selection reach its listener before the form is submitted.
            shadowOf(Looper.getMainLooper()).idle()
        }
        findViewById<View>(R.id.createAccountSubmit)!!.performClick()
    }

    /**
     * The usernames in the backend's users array; a new one appears only if the account was really
     * created.
     */
    private fun users() = data.getAsJsonArray("users").map { it.asJsonObject["username"].asString }

    @After
    fun tearDown() {
        // let the debounced clicks' shared re-enabling run (a click disables every click for a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        endOpenedActivities()
        backend.stop()
        stopKoin()
    }

    @Test
    fun aNewEmailCreatesTheAccountWhichThenSignsIn() {
        val activity = openAccountForm()

        activity.fill("new.member@weldaza.example", "Welcome2026!", "Noa", "Reyes", "United States")

        // A successful creation goes back to the login screen with the new e-mail filled in.
        activity.awaitScreen<LoginFragment>()
        assertEquals("new.member@weldaza.example", activity.findViewById<EditText>(R.id.username)!!.text.toString())
        assertEquals(true, users().contains("new.member@weldaza.example"))
        // Signing in with the new password through the keyboard's Done action proves the account
        // works.
        activity.findViewById<EditText>(R.id.password)!!.apply {
            setText("Welcome2026!")
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        await { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aNewAccountsWalletIsEmptyAndTheCardItAddsIsItsOwnNotTheMembers() {
        val activity = openAccountForm()
        activity.fill("bea.runner@weldaza.example", "Welcome2026!", "Bea", "Runner", "United States")
        activity.awaitScreen<LoginFragment>()
        activity.findViewById<EditText>(R.id.password)!!.apply {
            setText("Welcome2026!")
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        await { activity.takeIf { it.isFinishing } }

        // back on the profile tab, signed in as the new account: its wallet page
        val profile = await {
            (tabs.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment?.takeIf { it is ProfileFragment }?.view
        }
        // Selects the third page of the profile pager, which holds the wallet list, once the pager
        // has its adapter.
        await { profile.findViewById<ViewPager2>(R.id.pager)?.takeIf { it.adapter != null } }.currentItem = 2
        val list = await { profile.findViewById<RecyclerView>(R.id.wallet_list) }
        // Waits until a row ends with the add-a-card action, meaning the wallet has finished
        // loading.
        val rows = await { list.rowTexts().takeIf { it.any { row -> row.endsWith("Add a card") } } }
        // A new account must show a zero balance and no saved cards, not the existing member's
        // wallet.
        assertEquals(
            listOf("Account balance", "Weldaza Downtown | $0.00", "Payment methods", "No cards saved Add a card to pay faster. | Add a card"),
            rows,
        )

        enableDebouncedClicks()
        // Exactly one Button under the wallet list may carry the text; single fails on none or on
        // more than one.
        ArrayList<View>().also { list.findViewsWithText(it, "Add a card", View.FIND_VIEWS_WITH_TEXT) }.single { it is Button }.performClick()
        // The add-card screen is started for a result from the tabs activity, so the result goes
        // back there.
        val started = shadowOf(tabs).nextStartedActivityForResult
        // Built by hand with the captured intent, since started activities are not launched
        // automatically.
        val adding = Robolectric.buildActivity(AddPaymentCardActivity::class.java, started.intent).setup().get()
        adding.findViewById<EditText>(R.id.cardNumber)!!.setText("5555 5555 5555 4444")
        adding.findViewById<EditText>(R.id.cardExpiration)!!.setText("12/30")
        adding.findViewById<Button>(R.id.addCardButton)!!.performClick()
        await { adding.takeIf { it.isFinishing } }
        // Hands the add-card result to the tabs activity, as the system would.
        shadowOf(tabs).receiveResult(started.intent, shadowOf(adding).resultCode, shadowOf(adding).resultIntent)

        // ifEmpty { null } keeps await polling until a card row appears; exactly one row is
        // expected, the card just added.
        assertEquals(listOf("Mastercard | 4444 | Expires 12/2030"), await { list.rowTexts().filter { it.startsWith("Mastercard") }.ifEmpty { null } })
        // the member's cards on file stay his two
        val member = data.getAsJsonObject("payments")
        assertEquals(listOf("4242", "3155"), member.getAsJsonArray("billingInfo").map { it.asJsonObject["cardLastFour"].asString })
        // The card added for the new account does not show up among the existing member's cards
        // for that site.
        assertFalse(member.getAsJsonObject("sites").getAsJsonArray("-99").any { it.asJsonObject["cardLastFour"]?.asString == "4444" })
    }

    @Test
    fun anEmailWithAnAccountGoesToSignInWithIt() {
        val activity = openAccountForm()

        // An e-mail that already has an account, with otherwise valid fields.
        activity.fill("member@weldaza.example", "Welcome2026!", "Ana", "Silva", "United States")

        activity.awaitScreen<LoginFragment>()
        assertEquals("member@weldaza.example", activity.findViewById<EditText>(R.id.username)!!.text.toString())
        // The backend still holds two users, so no duplicate was created.
        assertEquals(2, users().size)
    }

    @Test
    fun fieldsThatBreakTheRulesShowTheValidatorsMessages() {
        val activity = openAccountForm()

        // A short password, an empty first name, a valid last name and no country, so three fields
        // break the rules and one does not.
        activity.fill("new.member@weldaza.example", "short", "", "Reyes", null)
        // A fixed second of looper time, since the test asserts that nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(app.getString(R.string.does_not_meet_requirements),
            activity.findViewById<TextInputLayout>(R.id.passwordInputLayout)!!.error?.toString())
        assertEquals(app.getString(R.string.requirement_first_name_missing),
            activity.findViewById<TextInputLayout>(R.id.firstNameInputLayout)!!.error?.toString())
        // A valid last name has no error, so errors are set per field and not across the whole
        // form.
        assertEquals(null, activity.findViewById<TextInputLayout>(R.id.lastNameInputLayout)!!.error)
        assertEquals(app.getString(R.string.requirement_country_missing), activity.findViewById<TextView>(R.id.countryError)!!.text.toString())
        assertFalse(users().contains("new.member@weldaza.example"))
        // Still on the form; awaitScreen would throw if the app had moved on.
        activity.awaitScreen<CreateAccountFragment>()
    }
}
