/*
 * Drives the app from `SplashActivity` into `BottomNavigationActivity` under Robolectric, against
 * a local backend built from the studio JSON. The tests also read and change that JSON as shared
 * data. `launch` stores the settings that route a returning member to the tabs and captures the
 * intent the splash starts. When signed in, it also registers and caches a token before building
 * the tab activity from that intent. `select` and `shown` switch tabs and read the single fragment
 * in the nav host. Compose texts and descriptions are read through `ComposeScreenNodes`.
 */
package com.weldaza.fma.feature.navigation

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.feature.video.VideoCategoriesFragment
import com.weldaza.fma.views.InitLocationActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ComposeScreenNodes
import testing.endOpenedActivities
import java.io.File
import java.time.Duration
import java.util.Base64

/** The tab shell reached from the launch with studio 101 chosen, and its More tab, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same JsonObject is handed to the backend, so edits made here (`issuedTokens`) reach it,
     * and what it records (`endedSessions`) is read back here.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    private val backend = StudioBackend(data).start()

    // a token whose claims name the data's member: identity user 12, Ana Silva (client 100015 of site -99)
    private val token = "e30." + Base64.getUrlEncoder().withoutPadding()
        .encodeToString("""{"sub":"12","email":"member@weldaza.example","firstName":"Ana","lastName":"Silva"}""".toByteArray()) + ".sig"

    /**
     * Opened activities end first, then the backend stops, then Koin is cleared so the next test
     * starts with a new graph.
     */
    @After
    fun tearDown() {
        endOpenedActivities()
        backend.stop()
        stopKoin()
    }

    /**
     * Each of up to 200 rounds advances the main looper's clock by 100 ms and sleeps 100 ms, about
     * 20 seconds of real time in all. Posts delayed by up to that much of looper time also run.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(100)
        }
        error("nothing came")
    }

    /**
     * `nextStartedActivity` removes each intent it returns, so started intents without a component
     * are dropped until an explicit activity launch appears.
     */
    private fun nextScreen(): Intent = await { shadowOf(app).nextStartedActivity?.takeIf { it.component != null } }

    /** A returning member's launch (privacy policy seen) with studio 101 chosen, signed in or not: the tabs. */
    private fun launch(signedIn: Boolean): BottomNavigationActivity {
        // `commit`, not `apply`, makes sure the splash built below reads these values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", 101)
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        // This value goes to a separate preferences file, `FMAPref`, not the default one.
        app.getSharedPreferences("FMAPref", 0).edit().putLong("privacy_policy_dismissal_time", 1L).commit()
        // The splash is built only so it routes onward. The tab intent it starts is captured next
        // and used to build the tab activity, so that intent's extras reach it.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val tabs = nextScreen()
        if (signedIn) {
            // The object is created on first use. Registering the token under the member's email
            // is what sign-out is later expected to undo.
            if (!data.has("issuedTokens")) data.add("issuedTokens", JsonObject())
            data.getAsJsonObject("issuedTokens").addProperty(token, "member@weldaza.example")
            runBlocking {
                // The token is cached in the user storage before the tabs are built, so the tab
                // activity starts out signed in.
                GlobalContext.get().get<AuthCacheService>(userStorageQualifier)
                    .setToken(AccessToken(token, 3600, "refresh", "openid", "Bearer"))
            }
        }
        val activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, tabs).setup().get()
        // Waits until the bottom menu has items before the activity is handed to the test.
        await { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.menu.takeIf { it.size() > 0 } }
        return activity
    }

    /**
     * Setting `selectedItemId` runs the menu's selection handling. A second of looper time lets
     * navigation finish before the shown fragment is read.
     */
    private fun BottomNavigationActivity.select(tab: Int): Fragment {
        findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return shown()
    }

    /**
     * `single()` fails if the nav host holds no fragment or more than one, so an unfinished
     * transition fails the test.
     */
    private fun BottomNavigationActivity.shown(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.single()

    @Test
    fun theHomeClassesAndMoreTabsOpenTheirScreens() {
        val activity = launch(signedIn = false)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.menu
        // Expects five entries in this order: home, book, video, profile, more.
        assertEquals(
            listOf(R.id.home_nav, R.id.book_nav, R.id.video_nav, R.id.profile_nav, R.id.more_nav),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertTrue(activity.shown() is HomeFragment)

        assertTrue(activity.select(R.id.video_nav) is VideoCategoriesFragment)
        assertTrue(activity.select(R.id.more_nav) is MoreFragment)
        assertTrue(activity.select(R.id.home_nav) is HomeFragment)
    }

    @Test
    fun signedOutTheMoreTabPromptsToSignInWhichOpensTheSignIn() {
        val activity = launch(signedIn = false)
        activity.select(R.id.more_nav)

        // Waits for the change-location item as a sign that the More screen has composed, before
        // the signed-out texts are checked.
        val texts = await { ComposeScreenNodes.texts(activity).takeIf { app.getString(R.string.change_location) in it } }
        assertTrue(app.getString(R.string.youre_not_signed_in_message) in texts)
        assertFalse(app.getString(R.string.more_sign_out) in texts)

        ComposeScreenNodes.tap(activity, app.getString(R.string.sign_in_button_title))
        // `nextScreen` skips intents without a component, so this reads the first explicit launch
        // after the tap.
        assertEquals(AuthenticationActivity::class.java.name, nextScreen().component?.className)
    }

    @Test
    fun signedInTheMoreTabShowsTheMemberHisBarcodeAndItemsAndSignOutEndsTheSession() {
        val activity = launch(signedIn = true)
        activity.select(R.id.more_nav)

        // The client id 100015 is expected in the barcode's content description with its digits
        // spaced out.
        val barcode = app.getString(R.string.client_id_label, "1 0 0 0 1 5")
        await { ComposeScreenNodes.descriptions(activity).takeIf { barcode in it } }
        // two locations: the chosen one's name (from its details, loaded apart) under the barcode
        val texts = await { ComposeScreenNodes.texts(activity).takeIf { "Weldaza Downtown" in it } }
        assertTrue("Ana Silva" in texts)
        // two locations: the picker among the items
        assertEquals(
            listOf(app.getString(R.string.change_location), app.getString(R.string.more_sign_out)),
            texts.filter { it == app.getString(R.string.change_location) || it == app.getString(R.string.more_sign_out) }
        )

        // Tapping sign-out is expected to end the session both in the app and in the backend data.
        ComposeScreenNodes.tap(activity, app.getString(R.string.more_sign_out))

        // The screen falls back to the not-signed-in message once sign-out has gone through.
        await { ComposeScreenNodes.texts(activity).takeIf { app.getString(R.string.youre_not_signed_in_message) in it } }
        assertFalse(GlobalContext.get().get<GetUserLoginStatus>().isAuthenticated())
        // `single()` also checks that exactly one session was ended, the one for this token.
        assertEquals(token, data.getAsJsonArray("endedSessions").single().asString)
        assertFalse(data.getAsJsonObject("issuedTokens").has(token))
    }

    @Test
    fun theChangeLocationItemOpensThePicker() {
        val activity = launch(signedIn = false)
        activity.select(R.id.more_nav)
        await { ComposeScreenNodes.texts(activity).takeIf { app.getString(R.string.change_location) in it } }

        ComposeScreenNodes.tap(activity, app.getString(R.string.change_location))

        val picker = nextScreen()
        assertEquals(InitLocationActivity::class.java.name, picker.component?.className)
        assertTrue(picker.getBooleanExtra("showUpNavigation", false))
    }

    /** The switches on screen, in order: on or off. */
    private fun BottomNavigationActivity.switches(): List<Boolean> = ComposeScreenNodes.nodes(this)
        .mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }.map { it == ToggleableState.On }

    /**
     * Navigates from the shown fragment, which must be the More fragment, since the action is
     * taken from its nav controller. It then waits until the `ALL_CLASS` title is on screen.
     */
    private fun BottomNavigationActivity.openPushNotificationSettings() {
        // the More tab's item, which the categories flag shows (off in this build), navigates by this action
        shown().findNavController().navigate(R.id.action_more_to_push_notifications)
        await { ComposeScreenNodes.texts(this).takeIf { PushNotificationType.ALL_CLASS.title in it } }
    }

    @Test
    fun pushNotificationCategoriesStartFromTheDefaultsAndAToggleIsSavedAndReadBackAfterBack() {
        val activity = launch(signedIn = true)
        activity.select(R.id.more_nav)
        // The categories item is absent from the More tab, so the settings screen is reached
        // through the nav action instead.
        assertFalse(app.getString(R.string.notification_categories_title) in ComposeScreenNodes.texts(activity))

        activity.openPushNotificationSettings()
        // Before any save, only one switch shows, and it is off. `CLASS_BOOKED`'s row is absent.
        assertEquals(listOf(false), activity.switches())
        assertFalse(PushNotificationType.CLASS_BOOKED.title in ComposeScreenNodes.texts(activity))

        // Taps the first toggleable node, which is the only switch at this point.
        ComposeScreenNodes.tap(ComposeScreenNodes.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null })
        ComposeScreenNodes.tap(activity, app.getString(R.string.save_action))
        // After saving, the test expects three switches, all on.
        await { activity.switches().takeIf { it == listOf(true, true, true) } }

        // the device's Back goes back to the More tab, the app stays
        activity.onBackPressedDispatcher.onBackPressed()
        // `idle` runs the back navigation before the shown fragment and `isFinishing` are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shown() is MoreFragment)
        assertFalse(activity.isFinishing)
        activity.openPushNotificationSettings()
        // Reopening reads the saved values back: three switches, all on, and `CLASS_CANCELED` now
        // listed.
        assertEquals(listOf(true, true, true), await { activity.switches().takeIf { it.size == 3 } })
        assertTrue(PushNotificationType.CLASS_CANCELED.title in ComposeScreenNodes.texts(activity))
    }
}
