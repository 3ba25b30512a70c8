package com.weldaza.fma.feature.authentication

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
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
import java.net.URI
import java.time.Duration
import testing.enableDebouncedClicks

/**
 * Signing in through AuthenticationActivity, with the real Application and Koin graph, against the stand-in backend
 * (studio 101 of owner 1 chosen).
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = StudioBackend.fromFile().start()
    private val koin get() = GlobalContext.get()
    private lateinit var controller: ActivityController<AuthenticationActivity>

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }

    private fun open(startMode: AuthenticationActivity.StartMode = AuthenticationActivity.StartMode.LOGIN): AuthenticationActivity {
        enableDebouncedClicks()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl).putInt("owner_id_key", 1).putInt("gym_id_key", 101).commit()
        val intent = Intent(app, AuthenticationActivity::class.java).putExtras(AuthenticationArgs(startMode).toBundle())
        controller = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup()
        return controller.get()
    }

    private fun AuthenticationActivity.screen(): Fragment = await {
        supportFragmentManager.findFragmentById(R.id.authenticationHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment?.takeIf { it.view != null }
    }

    private fun Activity.signIn(email: String, password: String) {
        findViewById<TextInputEditText>(R.id.username)!!.setText(email)
        findViewById<TextInputEditText>(R.id.password)!!.apply {
            setText(password)
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
    }

    private fun Activity.messageHeader(): String? =
        findViewById<View>(R.id.messageLayout)!!.takeIf { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(R.id.messageHeader)?.text?.toString()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun storedToken() = koin.get<AuthCacheService>(userStorageQualifier).getToken()

    @After
    fun tearDown() {
        // let the debounced clicks' shared re-enabling run (a click disables every click for a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        backend.stop()
        stopKoin()
    }

    @Test
    fun theRightPasswordSignsTheMemberIn() {
        val activity = open()
        activity.screen()

        activity.signIn("member@weldaza.example", "Studio2026!")

        await { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(storedToken()?.refreshToken)
        assertEquals("Ana", callWhileMainLooperRuns { koin.get<GetSelectedConnectUserProfile>().fetchConnectUserProfile() }?.firstName)
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val activity = open()
        activity.screen()

        activity.signIn("member@weldaza.example", "wrong")

        assertEquals(app.getString(R.string.login_error_invalid_login_title), await { activity.messageHeader() })
        assertNull(storedToken())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmptyEmailShowsTheFormsMessageAndSendsNothing() {
        val activity = open()
        activity.screen()
        val username = activity.findViewById<TextInputEditText>(R.id.username)!!
        username.requestFocus()
        activity.findViewById<TextInputEditText>(R.id.password)!!.requestFocus()

        activity.signIn("", "Studio2026!")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(app.getString(R.string.validation_email_missing),
            activity.findViewById<TextInputLayout>(R.id.emailInputLayout)!!.error?.toString())
        assertNull(activity.messageHeader())
        assertNull(storedToken())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUnverifiedAccountCanHaveItsVerificationEmailSentAgain() {
        val activity = open()
        callWhileMainLooperRuns { koin.get<GetAnonymousToken>()() } // the app's own token, for the user gateway
        activity.screen()
        activity.signIn("ana.silva@example.com", "Verify2026!")
        assertEquals(app.getString(R.string.login_error_unverified_title), await { activity.messageHeader() })

        activity.findViewById<TextView>(R.id.messageSubHeader)!!.performClick()

        val sent = app.getString(R.string.login_email_sent)
        await { activity.window.decorView.texts().firstOrNull { it == sent } }
        assertNull(activity.messageHeader())
    }

    @Test
    fun forgotPasswordOpensTheIdentityServersPage() {
        val activity = open()
        activity.screen()

        activity.findViewById<View>(R.id.forgotPassword)!!.performClick()

        val page = shadowOf(app).nextStartedActivity.data!!
        assertEquals(URI(backend.baseUrl).authority, page.authority)
        assertEquals("/auth/forgotpassword", page.path)
    }
}
