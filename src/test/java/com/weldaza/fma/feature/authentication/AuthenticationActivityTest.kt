/*
 * Drives the sign-in activity end to end under Robolectric, with the app's real Koin graph and a
 * local HTTP backend, and judges each outcome by the activity's result code, the user token cache
 * and the profile fetched afterwards. Tests reach the activity in one of two ways: open() writes
 * the backend URL and the owner and studio ids into default preferences before launching it, while
 * StudioAppStart goes through the profile tab. await polls the main looper until a view, fragment
 * or result appears, since network replies arrive on other threads. Browser sign-in is played by
 * hand: a fake browser is installed, then AppAuth's management and redirect activities are driven
 * step by step. tearDown ends activities, then stops the backend and Koin.
 */
package com.weldaza.fma.feature.authentication

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.mindbodyonline.connect.utils.OpenIdProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.login.ThirdPartyAuthErrorDialogFragment
import com.weldaza.fma.feature.login.domain.interactor.GetAuthorizationRequest
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import testing.ComposeScreen
import testing.StudioAppStart
import testing.callWhileMainLooperRuns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.time.Duration
import testing.enableDebouncedClicks
import testing.endOpenedActivities

/**
 * Signing in through AuthenticationActivity, with the real Application and Koin graph, against the stand-in backend
 * (studio 101 of owner 1 chosen).
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {
    /**
     * The Robolectric application for this test; open() writes into its default shared preferences
     * and string lookups go through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The backend is taken from appStart, so tests that open the activity directly and tests that
     * go through the profile tab talk to the same server.
     */
    private val appStart = StudioAppStart()
    private val backend = appStart.backend
    /**
     * A getter rather than a stored value, so each use reads the global Koin context current at
     * that moment instead of one captured when the test class was constructed.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Set only by open(); tests that start from appStart never assign it.
     */
    private lateinit var controller: ActivityController<AuthenticationActivity>

    /**
     * Polls up to 200 rounds: each round advances the paused main looper by 100 ms, returns the
     * first non-null value of read, and otherwise sleeps 25 ms. The worst case is about 20 s of
     * looper time and at least 5 s of real time before the AssertionError is thrown. Null always
     * means "not yet", so read cannot wait for a value that is legitimately null; callers use
     * takeIf or takeUnless to turn a condition into non-null or null.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            // Real time passes here because idling the main looper does not move other threads,
            // such as the one waiting on the backend.
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }

    /**
     * StartMode defaults to LOGIN; the third-party tests pass CREATE_ACCOUNT so the landing with
     * the provider buttons is shown first.
     */
    private fun open(startMode: AuthenticationActivity.StartMode = AuthenticationActivity.StartMode.LOGIN): AuthenticationActivity {
        enableDebouncedClicks()
        // The backend has to be running before its baseUrl is written to preferences.
        backend.start()
        // commit writes synchronously, so the URL and the owner 1 and studio 101 ids are stored
        // before the activity is built two lines below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        val intent = Intent(app, AuthenticationActivity::class.java).putExtras(AuthenticationArgs(startMode).toBundle())
        // setup() takes the activity through create, start, resume and first layout, so its
        // navigation host exists when this returns.
        controller = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * Waits until the navigation host's current destination has a view, then returns that
     * fragment. Tests call it before findViewById so the first screen's fields exist.
     */
    private fun AuthenticationActivity.screen(): Fragment = await {
        supportFragmentManager.findFragmentById(R.id.authenticationHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment?.takeIf { it.view != null }
    }

    /**
     * Submits with the keyboard's Done action on the password field rather than a button, so the
     * keyboard path is what gets tested. The !! makes a missing field fail at once.
     */
    private fun Activity.signIn(email: String, password: String) {
        findViewById<TextInputEditText>(R.id.username)!!.setText(email)
        findViewById<TextInputEditText>(R.id.password)!!.apply {
            setText(password)
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
    }

    /**
     * Returns null while the message layout is GONE or INVISIBLE, so await(messageHeader) waits
     * until a message is actually shown and then yields its header text.
     */
    private fun Activity.messageHeader(): String? =
        findViewById<View>(R.id.messageLayout)!!.takeIf { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(R.id.messageHeader)?.text?.toString()

    /**
     * Collects text depth-first in child order. EditText and Button are TextViews and are
     * included; views that are neither TextView nor ViewGroup contribute nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Null means no one is signed in; a non-null token with a refreshToken is the sign that
     * sign-in completed.
     */
    private fun storedToken() = koin.get<AuthCacheService>(userStorageQualifier).getToken()

    @After
    fun tearDown() {
        // let the debounced clicks' shared re-enabling run (a click disables every click for a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Activities are ended while the backend and Koin are still up; stopKoin comes last and
        // clears the global context that koin reads.
        endOpenedActivities()
        backend.stop()
        stopKoin()
    }

    /**
     * Full round trip through the profile tab: sign in, the tab shows the member's pages and the
     * edit item, and after signing out from the More tab the edit item stays hidden.
     */
    @Test
    fun theProfileTabsSignInSignsTheMemberInWhoseTabShowsHerPagesAndNoEditOnceSignedOut() {
        enableDebouncedClicks()
        val (tabs, activity) = appStart.openSignInFromTheProfileTab()

        activity.signIn("member@weldaza.example", "Studio2026!")

        // takeIf yields the activity once it is finishing, which ends the wait; a failed sign-in
        // would leave it running and await would throw.
        await { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(storedToken()?.refreshToken)
        // Fetching the selected profile through the app's own interactor confirms that the cached
        // token belongs to the expected member.
        assertEquals("Ana", callWhileMainLooperRuns { koin.get<GetSelectedConnectUserProfile>().fetchConnectUserProfile() }?.firstName)
        // back on the profile tab: her pages and the edit item, without leaving the tab
        val profile = tabs.profileTab()
        // tabCount > 0 waits until the profile's page tabs are filled in, not merely inflated.
        val pages = await { profile.findViewById<TabLayout>(R.id.viewTabLayout)!!.takeIf { it.tabCount > 0 } }
        assertEquals(app.getString(R.string.navigation_tab_schedule), pages.getTabAt(0)!!.text)
        assertNotNull(profile.findViewById<ViewPager2>(R.id.pager)!!.adapter)
        // A lambda, so each call looks the menu item up again instead of holding one that a menu
        // rebuild would replace.
        val edit = { profile.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.edit)!! }
        await { edit().takeIf { it.isVisible } }

        val bottomNavigation = tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // Selecting the More item by id, as a tap on the bottom navigation would.
        bottomNavigation.selectedItemId = R.id.more_nav
        ComposeScreen(tabs.window.decorView).awaitText(app.getString(R.string.more_sign_out)).tap(app.getString(R.string.more_sign_out))
        // Waiting for the signed-out message makes sure sign-out has finished before the test goes
        // back to the profile tab.
        ComposeScreen(tabs.window.decorView).awaitText(app.getString(R.string.youre_not_signed_in_message))
        bottomNavigation.selectedItemId = R.id.profile_nav

        // Looked up again because switching tabs can give the profile destination a new view.
        val signedOut = tabs.profileTab()
        ComposeScreen(signedOut).awaitText(app.getString(R.string.sign_in_button_title))
        val editAfter = { signedOut.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.edit)!! }
        // takeUnless returns the item only once it is hidden.
        await { editAfter().takeUnless { it.isVisible } }
        // A further second of looper time in 100 ms steps, then a second check, so an edit item
        // that reappears late, for example after a slow profile load, still fails the test.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertFalse(editAfter().isVisible)
    }

    /** The profile tab's view, once shown. */
    private fun BottomNavigationActivity.profileTab(): View = await {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment?.takeIf { it is ProfileFragment }?.view
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val activity = open()
        // Makes sure the login screen is laid out before signIn looks up its fields.
        activity.screen()

        activity.signIn("member@weldaza.example", "wrong")

        // The header must be the invalid-login title, no token may be stored, and the activity
        // must stay open for another try.
        assertEquals(app.getString(R.string.login_error_invalid_login_title), await { activity.messageHeader() })
        assertNull(storedToken())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmptyEmailShowsTheFormsMessageAndSendsNothing() {
        val activity = open()
        activity.screen()
        val username = activity.findViewById<TextInputEditText>(R.id.username)!!
        // Focus enters the email field and then leaves it for the password field, as when a user
        // moves through the form.
        username.requestFocus()
        activity.findViewById<TextInputEditText>(R.id.password)!!.requestFocus()

        activity.signIn("", "Studio2026!")
        // A fixed two seconds rather than await: the test asserts that no request happens, and
        // proving an absence needs a set wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(app.getString(R.string.validation_email_missing),
            activity.findViewById<TextInputLayout>(R.id.emailInputLayout)!!.error?.toString())
        // No server message is shown, so the form was rejected before anything was sent.
        assertNull(activity.messageHeader())
        assertNull(storedToken())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUnverifiedAccountCanHaveItsVerificationEmailSentAgain() {
        enableDebouncedClicks()
        // Only the activity is needed; the tabs activity is dropped.
        val activity = appStart.openSignInFromTheProfileTab().second
        activity.screen()
        activity.signIn("ana.silva@example.com", "Verify2026!")
        assertEquals(app.getString(R.string.login_error_unverified_title), await { activity.messageHeader() })

        // The sub-header under the unverified message is the control that sends the verification
        // e-mail again.
        activity.findViewById<TextView>(R.id.messageSubHeader)!!.performClick()

        val sent = app.getString(R.string.login_email_sent)
        // Succeeds as soon as any TextView in the window shows exactly the e-mail-sent text.
        await { activity.window.decorView.texts().firstOrNull { it == sent } }
        // Once the e-mail is sent, the unverified message is hidden.
        assertNull(activity.messageHeader())
    }

    @Test
    fun forgotPasswordOpensTheIdentityServersPage() {
        // The forgot-password link sits on the login screen of the default LOGIN mode.
        val activity = open()
        activity.screen()

        activity.findViewById<View>(R.id.forgotPassword)!!.performClick()

        // No await here: the click has to start the page right away. nextStartedActivity takes the
        // intent off the application's queue of started activities.
        val page = shadowOf(app).nextStartedActivity.data!!
        // Comparing the authority, which is host and port, shows the page is served by the backend
        // under test; the path picks its forgot-password page.
        assertEquals(URI(backend.baseUrl).authority, page.authority)
        assertEquals("/auth/forgotpassword", page.path)
    }

    /** A browser on the device, which AppAuth opens the identity server's authorization page in. */
    private fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        // A minimal installed package with an application entry, so the package manager can report
        // it when browsers are looked up.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0102"))
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // ACTION_VIEW with the DEFAULT and BROWSABLE categories and http or https data is what a
        // web link resolves against, so this activity answers for any web URL.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Taps the create-account landing's [provider] button, and plays the browser: AppAuth's management activity opens
     * the authorization page, whose redirect (read from the stand-in identity server) the browser hands to the app's
     * redirect receiver; or, when [cancel], the member closes the browser. The management activity's result goes back
     * to the activity as the system hands it back.
     */
    private fun AuthenticationActivity.signInInBrowserWith(provider: Int, cancel: Boolean = false) {
        // The browser has to be installed before the tap; otherwise the authorization page has
        // nowhere to open.
        installBrowser()
        screen()
        // isShown waits until the provider button and all its parents are visible before it is
        // tapped.
        await { findViewById<View>(provider)?.takeIf { it.isShown } }.performClick()
        // The activity is expected to start the authorization for a result; this carries the
        // intent that is used again when the result is delivered.
        val authorization = await { shadowOf(this).nextStartedActivityForResult }
        // Built by hand with the captured intent, since Robolectric does not launch started
        // activities itself; setup() runs the lifecycle in which it opens the browser.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authorization.intent).setup()
        // The intent sent to the browser; its data is the authorization page URL on the backend.
        val page = await { shadowOf(management.get()).nextStartedActivity }.data!!
        // Pausing and stopping stands for the browser covering the management activity.
        management.pause().stop()
        if (!cancel) {
            // A real HTTP request to the authorization page; with redirects turned off, the
            // response's Location header is read instead of being followed.
            val connection = URL(page.toString()).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            val redirect = Uri.parse(connection.getHeaderField("Location"))
            // The receiver is built with the redirect as an ACTION_VIEW intent, as the system
            // would deliver it after the browser's redirect; create() is enough for it to pass the
            // redirect on.
            val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).create()
            // The intent the receiver started is handed to the management activity as a new
            // intent, as when the system brings it back to the front.
            management.newIntent(shadowOf(receiver.get()).nextStartedActivity)
        }
        // Coming back to the front lets the management activity settle its outcome: success when a
        // new intent arrived, cancellation when none did.
        management.restart().resume()
        // Passes the management activity's result code and data to this activity, paired with the
        // original authorization intent.
        shadowOf(this).receiveResult(authorization.intent, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
    }

    @Test
    fun aThirdPartySignInsCodeSignsTheMemberIn() {
        val activity = open(AuthenticationActivity.StartMode.CREATE_ACCOUNT)

        // The landing's third-party button, with the browser completing the redirect.
        activity.signInInBrowserWith(R.id.continueWithAppleButton)

        // Finishing with RESULT_OK, a refresh token in the cache and the member's profile show
        // that the code from the redirect was exchanged and the member signed in.
        await { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(storedToken()?.refreshToken)
        assertEquals("Ana", callWhileMainLooperRuns { koin.get<GetSelectedConnectUserProfile>().fetchConnectUserProfile() }?.firstName)
    }

    /**
     * The dialog fragment lives in the navigation host's child fragment manager; its dialog exists
     * only after the fragment is shown, so the lookup is polled until it is an AlertDialog.
     */
    private fun AuthenticationActivity.errorDialog(): AlertDialog {
        val host = supportFragmentManager.findFragmentById(R.id.authenticationHostFragment) as NavHostFragment
        return await {
            host.childFragmentManager.fragments.filterIsInstance<ThirdPartyAuthErrorDialogFragment>().firstOrNull()?.dialog as? AlertDialog
        }
    }

    @Test
    fun aCancelledThirdPartySignInShowsItsErrorDialog() {
        val activity = open(AuthenticationActivity.StartMode.CREATE_ACCOUNT)

        // cancel = true skips the redirect, so the management activity comes back with no new
        // intent, as if the member had closed the browser.
        activity.signInInBrowserWith(R.id.continueWithAppleButton, cancel = true)

        val dialog = activity.errorDialog()
        assertTrue(dialog.isShowing)
        // The title is found by searching every text in the dialog's window.
        assertTrue(app.getString(R.string.third_party_auth_error_title) in dialog.window!!.decorView.texts())
        assertNull(storedToken())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aProviderThatRefusesShowsTheErrorDialogWhoseTryAgainStartsItsSignInAgain() {
        val activity = open(AuthenticationActivity.StartMode.CREATE_ACCOUNT)

        activity.signInInBrowserWith(R.id.continueWithGoogleButton) // the data has no one signed in at Google

        val dialog = activity.errorDialog()
        assertNull(storedToken())
        // The positive button is the try-again action.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A new activity started for a result shows that the provider's sign-in began again.
        assertNotNull(await { shadowOf(activity).nextStartedActivityForResult })
    }

    @Test
    fun theHostedPagesCarryTheStudioAndAThirdPartyIsNamedByItsAcrValues() {
        open()
        // Each call builds the authorization request the app would send for that provider, using
        // the preferences and backend that open() set up.
        val request = { provider: OpenIdProvider -> callWhileMainLooperRuns { koin.get<GetAuthorizationRequest>()(provider) } }

        val createAccount = request(OpenIdProvider.LORRENOR_CREATE_ACCOUNT)
        // Create account asks for the create-account screen and carries the subscriberId extra,
        // with prompt "login".
        assertEquals(mapOf("screen" to "createaccount", "subscriberId" to "-99"), createAccount.additionalParameters)
        assertEquals("login", createAccount.prompt)
        val login = request(OpenIdProvider.LORRENOR_LOGIN)
        // Login carries only the subscriberId extra.
        assertEquals(mapOf("subscriberId" to "-99"), login.additionalParameters)
        val apple = request(OpenIdProvider.APPLE)
        // A third party is named by acr_values alone, with no prompt.
        assertEquals(mapOf("acr_values" to "Apple"), apple.additionalParameters)
        assertNull(apple.prompt)
        // Base URL plus "auth/connect/authorize", with no separator added, so baseUrl ends in a
        // slash.
        assertEquals("${backend.baseUrl}auth/connect/authorize", apple.configuration.authorizationEndpoint.toString())
        assertEquals("com.weldaza.bsma:/oauth2redirect", apple.redirectUri.toString())
    }
}
