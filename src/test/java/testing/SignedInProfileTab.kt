package testing

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import backend.StudioBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.fma.feature.splash.SplashActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import java.util.Base64

/**
 * Starts the app signed in as the data's member (identity user 12, Ana Silva, a client of studio 101's site -99)
 * against the stand-in backend: the session stored as the app stores it (an access token whose claims name the
 * member, in the user's token storage), the launch through SplashActivity into the tabs, then the profile tab.
 */
class SignedInProfileTab(edit: (JsonObject) -> Unit = {}) {
    // edit changes the data before the backend is built, so every request is served from the
    // edited data.
    val data: JsonObject = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject.also(edit)
    val backend: StudioBackend = StudioBackend(data).start()
    private val app = RuntimeEnvironment.getApplication()
    lateinit var activity: BottomNavigationActivity

    fun open(): ProfileFragment {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", 101)
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        // The active network reports Wi-Fi with internet, so the app's connectivity checks find it
        // online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Only the middle part holds the claims, URL-safe Base64 without padding. Its "sub" of 12
        // is the data's member.
        val token = "e30." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"sub":"12","email":"member@weldaza.example","firstName":"Ana","lastName":"Silva"}""".toByteArray()) + ".sig"
        // Stored before the launcher runs, so the launch finds a session.
        GlobalContext.get().get<AuthCacheService>(userStorageQualifier)
            .setToken(AccessToken(token, 3600, "refresh", "openid", "Bearer"))

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Robolectric records the activity the launcher starts instead of opening it; that intent
        // opens the tabs.
        val tabs: Intent = await { shadowOf(app).nextStartedActivity }
        activity = Robolectric.buildActivity(BottomNavigationActivity::class.java, tabs).setup().get()
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // The menu is read only once its profile item exists.
        await { bottomNavigation.menu.findItem(R.id.profile_nav) }
        bottomNavigation.selectedItemId = R.id.profile_nav
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Waits until navigation has made the profile fragment primary.
        return await { host.childFragmentManager.primaryNavigationFragment as? ProfileFragment }
    }

    // 300 rounds of 50 ms of looper time and a 20 ms sleep.
    fun <T> await(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came")
    }

    /** Ends what the test opened, then stops the backend. */
    fun stop() {
        // Activities end before the backend stops, so nothing of the test still calls it.
        endOpenedActivities()
        backend.stop()
    }
}

/** The member's tab, her token naming her to the backend's user sites, as a token from a password sign-in does. */
fun memberProfileTab(edit: (JsonObject) -> Unit = {}) = SignedInProfileTab { data ->
    val token = "e30." + Base64.getUrlEncoder().withoutPadding()
        .encodeToString("""{"sub":"12","email":"member@weldaza.example","firstName":"Ana","lastName":"Silva"}""".toByteArray()) + ".sig"
    // The key is the same token string open() stores, so the backend takes the app's bearer token
    // as the member's.
    data.add("issuedTokens", JsonObject().apply { addProperty(token, "member@weldaza.example") })
    edit(data)
}

/** The texts of the list's rows as laid out, each row's shown texts joined by " | ". */
fun RecyclerView.rowTexts(): List<String> {
    // A fixed 1080 by 5000 px layout. Only rows that fit are created and read.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 5000)
    fun texts(view: View): List<String> = when {
        // A hidden view and everything under it are skipped, and blank texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
    // One entry per laid-out child, in on-screen order.
    return (0 until childCount).map { texts(getChildAt(it)).joinToString(" | ") }
}
