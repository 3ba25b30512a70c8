/*
 * Boots the real app under Robolectric. It points the app's preferences at a freshly started
 * StudioBackend and launches whichever activity the manifest declares as launcher. It then polls
 * the main looper until the app starts another activity, shows a dialog with a message, or 200
 * polling passes end. It reports by printing, not asserting, so the run fails only if launching or
 * building an activity throws.
 */
package com.weldaza.fma

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import backend.StudioBackend
import com.weldaza.bsma.R
import com.weldaza.fma.core.di.ENVIRONMENT_BASE_URL
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import testing.endOpenedActivities

/**
 * The start command, `mvn -o test -Dtest=StartApp`: launches the app's launcher activity with the real Application
 * against the stand-in backend (stubs/backend/studio.json) and prints the screen it reaches. `-Dgym=101` starts with
 * that studio location chosen (default: none chosen); `-Downer=1` names the owner.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * The backend starts when the test instance is built, before start() writes its baseUrl into
     * preferences.
     */
    private val backend = StudioBackend.fromFile().start()

    @After
    fun tearDown() {
        // Koin is stopped so that the next Robolectric test, which gets a new Application, can
        // start the app's graph again.
        endOpenedActivities()
        backend.stop()
        stopKoin()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the base URL, the owner and gym from system properties
        // (defaults 1 and 0) and the two flags are stored before the activity launches.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ENVIRONMENT_BASE_URL, backend.baseUrl)
            .putInt("owner_id_key", System.getProperty("owner", "1").toInt())
            .putInt("gym_id_key", System.getProperty("gym", "0").toInt())
            // a returning member: notifications already asked, the Play services notice dismissed
            .putBoolean(app.getString(R.string.preference_key_notification), true)
            .putBoolean("SplashActivity.DONT_SHOW_AGAIN_PREF", true)
            .commit()
        // The launcher is resolved from the package manager rather than named, so the run follows
        // whichever activity the manifest marks as launcher.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(launcher.component!!.className) as Class<out Activity>
        println("StartApp: launching ${activity.simpleName} against ${backend.baseUrl}")
        Robolectric.buildActivity(activity, launcher).setup()

        // Each pass advances the main looper's clock by 100 ms, so 200 passes cover 20 seconds of
        // app time. The short real sleep gives background threads time to finish and post back.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first activity started from the current one is built and shown for two more
            // seconds of looper time. Then its fragments, and their direct child fragments, are
            // printed and the run ends.
            shadowOf(app).nextStartedActivity?.let {
                println("StartApp: reached ${it.component?.className}")
                @Suppress("UNCHECKED_CAST")
                val next = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<out Activity>, it).setup().get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                (next as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments
                    ?.flatMap { f -> listOf(f) + f.childFragmentManager.fragments }
                    ?.forEach { f -> println("StartApp: showing ${f.javaClass.simpleName}") }
                return
            }
            // A dialog with a message text view also ends the run. A dialog without one does not
            // stop the polling.
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.let {
                println("StartApp: stopped at the dialog \"$it\"")
                return
            }
            Thread.sleep(25)
        }
        // Reached only when neither a new activity nor a dialog appeared in all 200 passes.
        println("StartApp: still on ${activity.simpleName}")
    }
}
