package testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldaza.bsma.R
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import com.weldaza.fma.core.di.userStorageQualifier
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.util.AppPreferences
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.util.Base64
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/**
 * The app launched from SplashActivity, with studio location [gymId] of owner 1 chosen, against the stand-in backend
 * of stubs/backend/studio.json, whose classes move so that those of its first day fall on today.
 */
class StudioAppLaunch(private val gymId: Int = 101) {
    val app = RuntimeEnvironment.getApplication()
    val data: JsonObject = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject
    /**
     * Built here, started only in launch().
     */
    val backend = StudioBackend(data)

    init {
        // Only the first site's classes move.
        val classes = data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("classes").map { it.asJsonObject }
        // The day is the first ten characters of each start; the earliest is day zero.
        val firstDay = classes.minOf { LocalDate.parse(it["start"].asString.substring(0, 10)) }
        // Start and end each move by their own day's distance from day zero, so a class ending the
        // next day keeps its length.
        classes.forEach { item ->
            listOf("start", "end").forEach { key ->
                val day = LocalDate.parse(item[key].asString.substring(0, 10))
                // A class two days after the earliest start lands two days after today. The time
                // and zone after character 10 are kept.
                val moved = LocalDate.now().plusDays(day.toEpochDay() - firstDay.toEpochDay())
                item.addProperty(key, moved.toString() + item[key].asString.substring(10))
            }
        }
    }

    /**
     * Starts the backend and the launcher (opened by [deepLink], when given); answers the screen the launch opens,
     * created and shown.
     */
    fun <T : Activity> launch(deepLink: Uri? = null): T {
        // Started first, because its base URL is stored next.
        backend.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", 1).putInt("gym_id_key", gymId)
            // a returning member: notifications already asked, the Play services notice dismissed
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        // Marks the privacy notice as seen, so it doesn't interrupt the launch.
        AppPreferences.setPrivacyPolicyDismissed(app)
        // A deep link becomes an ACTION_VIEW intent; with none, the launch is plain.
        Robolectric.buildActivity(SplashActivity::class.java, deepLink?.let { Intent(Intent.ACTION_VIEW, it) }).setup()
        val next: Intent = await { shadowOf(app).nextStartedActivity }
        // Unchecked: T must match the class the launcher chose, or the caller gets a
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<T>, next).setup().get()
    }

    /**
     * Signs the data's member Ana Silva (identity user 12) in as the app keeps a session: an identity token in the
     * user's token storage, its payload naming her.
     */
    fun signInMember() {
        val payload = """{"sub":"12","email":"ana.silva@example.com","firstName":"Ana","lastName":"Silva"}"""
        // Only the payload is real; the header and signature are placeholder parts.
        val token = "header." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".signature"
        GlobalContext.get().get<AuthCacheService>(userStorageQualifier)
            .setToken(AccessToken(token, 3600, null, "openid", "Bearer"))
    }

    /** Runs [block] off the main thread, which meanwhile runs (the app's Volley answers come on it); its result. */
    fun <T> run(block: suspend () -> T): T {
        // Set on the worker thread and polled by await on this one.
        var result: Result<T>? = null
        // runCatching carries a failure back so getOrThrow rethrows it here.
        thread { result = runCatching { runBlocking { block() } } }
        return await { result }.getOrThrow()
    }

    fun <T> await(read: () -> T?): T {
        // 400 rounds of 100 ms of looper time and a 25 ms sleep.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }

    /** Ends what the test opened, then stops the backend. */
    fun stop() {
        endOpenedActivities()
        backend.stop()
    }
}
