package testing

import android.app.Activity
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * Ends what a test opened, before it stops the backend and Koin: each activity still alive is paused, stopped and
 * destroyed as the system finishes it (its fragments, view models, compositions and their work with it), every window
 * is removed at once (a removal left for the looper waits behind a pending layout, which a paused choreographer never
 * runs), and the app's Volley queue stops with its calls cancelled; then the main looper runs what that posted. So
 * nothing of the test answers on the main looper, nor is a window left to lay out, when the next test's set-up runs
 * it (a Compose window left attached was laid out there before the next application existed).
 */
fun endOpenedActivities() {
    val monitor = ActivityLifecycleMonitorRegistry.getInstance()
    val instrumentation = InstrumentationRegistry.getInstrumentation()
    // Resumed activities are paused, then stopped. Paused, started and restarted ones are only
    // stopped. Stopped and created ones are only destroyed. toList copies each set, because these
    // calls change the monitor's stages.
    listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED).forEach { stage ->
        monitor.getActivitiesInStage(stage).toList().forEach { activity ->
            if (stage == Stage.RESUMED) instrumentation.callActivityOnPause(activity)
            if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                // performStop is not public, so it is reached by reflection.
                Activity::class.java.getDeclaredMethod("performStop", Boolean::class.java, String::class.java)
                    .apply { isAccessible = true }.invoke(activity, false, "test ended")
            }
            instrumentation.callActivityOnDestroy(activity)
        }
    }
    // Each view is checked again before removal, since an earlier removal may have changed the
    // list. The true argument removes it at once.
    WindowManagerGlobal.getInstance().run { windowViews.forEach { view -> if (view in windowViews) removeView(view, true) } }
    // Without a Koin context or queue, there is nothing to stop.
    GlobalContext.getOrNull()?.get<services.ApiClient>()?.getRequestQueue()?.run {
        cancelAll { true }
        stop()
    }
    // Runs what the destroys and cancellations posted.
    shadowOf(Looper.getMainLooper()).idle()
}
