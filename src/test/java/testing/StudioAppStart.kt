package testing

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.util.Base64

/**
 * Starts the app as a returning member opens it: the stand-in backend on [data] (stubs/backend/studio.json unless
 * changed), studio location [gymId] chosen, online; the launcher runs until it opens its next screen, which is returned.
 */
class StudioAppStart(val data: JsonObject = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject) {
    val app = RuntimeEnvironment.getApplication()
    val backend = StudioBackend(data)

    /**
     * Answers the intent the launcher started without opening it; open() does that.
     */
    fun launch(gymId: Int = 101): Intent {
        backend.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", gymId)
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        // The active network reports Wi-Fi with internet, so the app sees itself online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // nextStartedActivity consumes each intent it gives back.
        return await { shadowOf(app).nextStartedActivity }
    }

    /** Opens [intent]'s activity as the app would start it. */
    fun <T : Activity> open(activity: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(activity, intent).setup().get().also { idle() }

    /**
     * Stores a session without opening anything.
     */
    fun signInMember() = storeMemberSession()

    /**
     * Launches the app signed out into the tabs and taps the profile tab's sign-in: the tabs and the sign-in screen that
     * opens, shown.
     */
    fun openSignInFromTheProfileTab(): Pair<BottomNavigationActivity, AuthenticationActivity> {
        // No session is stored, so the tabs open signed out.
        val tabs = open(BottomNavigationActivity::class.java, launch())
        val bottomNavigation = tabs.requireViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The profile item exists only once the menu is inflated.
        await { bottomNavigation.menu.findItem(R.id.profile_nav) }
        bottomNavigation.selectedItemId = R.id.profile_nav
        val signIn = app.getString(R.string.sign_in_button_title)
        // The sign-in button is Compose content, composed after the tab switch, so it is awaited
        // before the tap.
        ComposeScreen(tabs.window.decorView).awaitText(signIn).tap(signIn)
        // Other started intents are consumed and skipped until AuthenticationActivity's appears.
        val intent = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AuthenticationActivity::class.java.name } }
        return tabs to open(AuthenticationActivity::class.java, intent)
    }

    /**
     * The member's Pilates class (1003) moved to two days ago and visited (visit 5002), then the app started signed in
     * as him into the tabs: the home's last-visit card is that visit.
     */
    fun openTabsAfterAPilatesVisitTwoDaysAgo(): BottomNavigationActivity {
        val site = data.getAsJsonArray("sites")[0].asJsonObject
        // first() fails if the data holds no class 1003.
        val pilates = site.getAsJsonArray("classes").map { it.asJsonObject }.first { it["id"].asInt == 1003 }
        // two days ago: past in the studio's zone (Chicago) too, whatever the hour
        val twoDaysAgo = LocalDate.now().minusDays(2).toString()
        // Keeps each time and zone after the date's ten characters.
        listOf("start", "end").forEach { pilates.addProperty(it, twoDaysAgo + pilates[it].asString.substring(10)) }
        // The visit goes to the first client of the first site.
        site.getAsJsonArray("clients")[0].asJsonObject.getAsJsonArray("visits")
            .add(JsonParser.parseString("""{"id": 5002, "classId": 1003}"""))
        // The session is stored after the launcher has chosen its next screen and before the tabs
        // open.
        val next = launch(gymId = 101)
        signInMember()
        return open(BottomNavigationActivity::class.java, next)
    }

    /**
     * Advances the main looper by 100 ms and runs what falls due.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Idles the main looper until [read] gives something (20 s at most). */
    fun <T> await(read: () -> T?): T {
        // 400 rounds of 100 ms of looper time and a 25 ms sleep.
        repeat(400) {
            idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        error("nothing came")
    }

    /** Ends what the test opened and stops the backend; Stripe's stand-ins decline payments again. */
    fun stop() {
        // Activities end before the backend stops, so nothing still calls it.
        endOpenedActivities()
        backend.stop()
        PaymentSheet.acceptPayments(false)
        GooglePayLauncher.acceptPayments(false)
    }
}

/**
 * Signs in the data's member (user 12, Ana Silva) as the app keeps a session: his access token, whose claims name him,
 * in the user token storage.
 */
fun storeMemberSession() {
    // Each token part is URL-safe Base64 without padding.
    val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
    val claims = """{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}"""
    // The header names no algorithm and the signature is empty, so the token ends with its dot.
    GlobalContext.get().get<AuthCacheService>(userStorageQualifier)
        .setToken(AccessToken("${part("""{"alg":"none"}""")}.${part(claims)}.", 3600, null, null, "Bearer"))
}
