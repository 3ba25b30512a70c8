/*
 * Runs the real launch path from start to finish. Each test seeds the backend JSON and the default
 * shared preferences, may shut the server or leave the network without internet, then builds
 * SplashActivity. It then polls the main looper until the activity starts the next screen or shows
 * a dialog. Within a test, launch comes first and then one of the readers nextScreen or
 * dialogMessage. tearDown resets the shared state (open activities, the server, the global Koin
 * context) so the next test's Application starts from scratch.
 */
package com.weldaza.fma.feature.splash

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonParser
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.views.InitLocationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import testing.endOpenedActivities

/** The launch, through the real Application and SplashActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private var backend: StudioBackend? = null

    /** A returning member (notifications asked, Play services notice dismissed) opens the app. */
    private fun launch(gymId: Int, minVersionCode: Long = 700000, reachable: Boolean = true, online: Boolean = true) {
        // Each launch parses stubs/backend/studio.json afresh, so the minVersionCode edit only
        // reaches this test's server.
        val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
        data.getAsJsonArray("owners")[0].asJsonObject.addProperty("minVersionCode", minVersionCode)
        backend = StudioBackend(data).start()
        // commit writes synchronously, so the base URL, owner 1, the chosen gym and both
        // already-answered prompts are in place before SplashActivity reads them; gymId 0 is what
        // the picker test uses for no studio chosen.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend!!.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", gymId)
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        // Stopping after the preferences are written leaves the app pointed at the base URL of a
        // server that no longer answers.
        if (!reachable) backend!!.stop()
        // Only the online case gives the active network an internet-capable Wi-Fi capability;
        // otherwise the shadow's capabilities are left as they are.
        if (online) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
        // setup drives the activity through create, start and resume, which begins its launch
        // work.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    /**
     * Polls up to 200 times. Each round advances the main looper by 100 ms of scheduler time and
     * returns the first non-null read. If the read is null, it sleeps 25 ms of real time so work
     * on other threads can progress. After about 20 s of looper time with nothing, the test fails
     * with "nothing came".
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(25)
        }
        error("nothing came")
    }

    /**
     * nextStartedActivity is null until an activity is started and consumes the intent it returns,
     * hence the polling.
     */
    private fun nextScreen(): Intent = await { shadowOf(app).nextStartedActivity }

    /**
     * Reads the standard message view of the most recent dialog, null until a dialog with a
     * message exists.
     */
    private fun dialogMessage(): String =
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() }

    @After
    fun tearDown() {
        endOpenedActivities()
        backend?.stop()
        // Clearing the global Koin context lets the next test's Application start it again.
        stopKoin()
    }

    @Test
    fun withNoStudioChosenTheLaunchOpensTheLocationPicker() {
        launch(gymId = 0)
        assertEquals(InitLocationActivity::class.java.name, nextScreen().component?.className)
    }

    @Test
    fun withAStudioChosenTheLaunchOpensTheTabs() {
        launch(gymId = 101)
        assertEquals(BottomNavigationActivity::class.java.name, nextScreen().component?.className)
    }

    @Test
    fun anUnreachableBackendWhileOnlineShowsTheRequestError() {
        launch(gymId = 101, reachable = false)
        // Online but with the server down, the launch shows the request error rather than the
        // network message.
        assertEquals(app.getString(R.string.request_error_message), dialogMessage())
    }

    @Test
    fun offlineTheLaunchAsksToCheckTheNetwork() {
        launch(gymId = 101, reachable = false, online = false)
        // The offline case also has the server down, yet the no-network message wins.
        assertEquals(app.getString(R.string.no_network_message), dialogMessage())
    }

    @Test
    fun anAppBelowTheOwnersLowestVersionAsksForTheUpdate() {
        // The same launch that opens the tabs at the default 700000 asks for an update at 800000.
        launch(gymId = 101, minVersionCode = 800000)
        assertEquals(app.getString(R.string.update_required_message), dialogMessage())
    }
}
