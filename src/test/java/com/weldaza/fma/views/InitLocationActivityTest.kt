/*
 * Runs the first-run location picker under Robolectric against a local StudioBackend. launch loads
 * the stub JSON, lets a test edit it, starts the backend and points the app's preferences at it
 * with gym 0. It then runs SplashActivity and returns the intent the splash starts next, which
 * tests open as InitLocationActivity. The picker's Compose text is read through
 * ComposeScreenNodes, and await polls the main looper until a read yields a value. tearDown ends
 * opened activities, stops the backend and stops Koin, so each test begins with a fresh backend
 * and Koin context.
 */
package com.weldaza.fma.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.home.presentation.HomeFragment
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ComposeScreenNodes
import testing.endOpenedActivities
import java.io.File
import java.time.Duration

/** The first run's location picker, reached from the launch with no studio chosen, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class InitLocationActivityTest {
    /**
     * The Robolectric application is created fresh for each test, so values written here do not
     * carry over between tests.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * launch writes the backend URL and IDs here before the splash runs, and the first test reads
     * gym_id_key back to see which location was picked.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Stays null until launch runs, which is why tearDown stops it through a safe call.
     */
    private var backend: StudioBackend? = null

    @After
    fun tearDown() {
        // Activities are ended before their backend is stopped, and Koin is stopped last so the
        // next test's application can start it again.
        endOpenedActivities()
        backend?.stop()
        stopKoin()
    }

    /**
     * Each of up to 200 rounds advances the main looper by 100 ms of simulated time, reads, then
     * sleeps 25 ms of real time so background threads can post their work. The first non-null read
     * is returned. After 20 simulated seconds with nothing, it throws IllegalStateException.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Because repeat is inline, this return leaves await itself, not just the lambda.
            read()?.let { return it }
            Thread.sleep(25)
        }
        error("nothing came")
    }

    /** The next screen the app opens (the location permission's request isn't one). */
    private fun nextScreen(): Intent = await { shadowOf(app).nextStartedActivity?.takeIf { it.component != null } }

    /**
     * The class is looked up from the intent's component name, which must be non-null. The cast to
     * T is unchecked, so a wrong T fails only where the caller uses the result.
     */
    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // setup() runs the activity through create, start, resume and visible, so its first screen
        // state is in place on return.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A first run: no studio chosen, notifications already asked. */
    private fun launch(edit: (JsonObject) -> Unit = {}): Intent {
        // The path is relative to the test's working directory. edit runs before the backend
        // receives the data, which lets a test reshape the owners or gyms first.
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject.also(edit)
        backend = StudioBackend(data).start()
        // commit() writes synchronously, so SplashActivity sees every key. A gym_id_key of 0 is
        // the "no studio chosen" case the splash routes on.
        preferences.edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", 0)
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        // The splash controller is dropped; only the activity it starts matters here.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return nextScreen()
    }

    @Test
    fun theOwnersLocationsAreListedAndPickingOneOpensItsHome() {
        val picker = open<InitLocationActivity>(launch())
        // The list is filled only after the backend answers, so the test waits for the last
        // expected name before reading.
        await { ComposeScreenNodes.texts(picker).takeIf { "Weldaza Riverside" in it } }
        val texts = ComposeScreenNodes.texts(picker)
        assertTrue(texts.containsAll(listOf("Weldaza Downtown", "Weldaza Riverside")))

        // Index 1 picks the second "View" button in the list. The assertions below expect that
        // choice to store gym 102.
        ComposeScreenNodes.tap(picker, app.getString(R.string.view), 1)

        val tabs = nextScreen()
        assertEquals(BottomNavigationActivity::class.java.name, tabs.component?.className)
        assertEquals(102, preferences.getInt("gym_id_key", 0))
        val activity = open<FragmentActivity>(tabs)
        // Gives the tab activity's navigation graph two simulated seconds to attach its start
        // destination.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The nav host's child fragment manager holds the destination; single() fails if there are
        // none or several.
        val shown = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments
        assertTrue(shown.single() is HomeFragment)
    }

    @Test
    fun eachLocationShowsItsDistanceFromTheDevice() {
        // Without these grants, the picker has no device location to measure distances from.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val device = Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.70; longitude = -89.60 }
        // Sets the last known GPS fix that the picker reads through LocationManager.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, device)

        val picker = open<InitLocationActivity>(launch())

        // Riverside is 6.7 miles from the device and Downtown 7.2, nearest first
        val texts = await { ComposeScreenNodes.texts(picker).takeIf { "7.2 mi away" in it } }
        // filter keeps only distance labels, and distinct drops repeated readings, so the list
        // order shows the sort.
        assertEquals(listOf("6.7 mi away", "7.2 mi away"), texts.filter { it.endsWith(" away") }.distinct())
    }

    @Test
    fun aPlaceSearchedCentresThePickerThereWithTheNearestLocationFirst() {
        val picker = open<InitLocationActivity>(launch())
        // Keeps only location names, so firstOrNull is the top of the list.
        val names = { texts: List<String> -> texts.filter { it.startsWith("Weldaza ") } }
        // Without a device location, Downtown is listed first; this is the state the search is
        // expected to change.
        await { names(ComposeScreenNodes.texts(picker)).takeIf { it.firstOrNull() == "Weldaza Downtown" } }

        // typing in the search field lists the data's places that match
        val field = ComposeScreenNodes.nodes(picker).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Focus is requested before SetText, as a user would tap the field before typing.
        field.config[SemanticsActions.RequestFocus].action!!.invoke()
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("wash"))
        await { ComposeScreenNodes.texts(picker).takeIf { "Washington Park" in it } }
        // Checks that the query filters the data's places rather than listing them all.
        assertFalse("Old State Capitol" in ComposeScreenNodes.texts(picker))

        // the place picked centres the picker there: Riverside, the nearer, comes first
        ComposeScreenNodes.tap(picker, "Washington Park")
        // Waits for the reorder, which happens after the place is picked.
        val texts = await { ComposeScreenNodes.texts(picker).takeIf { names(it).firstOrNull() == "Weldaza Riverside" } }
        // Distances are now measured from the picked place, not from the device.
        assertEquals(listOf("0.6 mi away", "2 mi away"), texts.filter { it.endsWith(" away") }.distinct())
    }

    @Test
    fun anOwnerWithNoLocationLeavesThePickerForTheStartScreen() {
        // Empties the first owner's gyms array before the backend starts, so the picker receives
        // no locations.
        val intent = launch { data -> data.getAsJsonArray("owners")[0].asJsonObject.add("gyms", JsonArray()) }
        // Even with no gyms, the splash still routes to the picker; it is the picker that leaves.
        assertEquals(InitLocationActivity::class.java.name, intent.component?.className)

        val picker = open<InitLocationActivity>(intent)

        // The picker finishes during setup, before any list is shown.
        assertTrue(picker.isFinishing)
        assertEquals(SplashActivity::class.java.name, nextScreen().component?.className)
    }
}
