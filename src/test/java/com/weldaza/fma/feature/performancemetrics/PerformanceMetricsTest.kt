/*
 * Drives the whole app under Robolectric into the performance-metrics screen by three routes: the
 * home list's last-visit card, hand-built navigation arguments for a visit with no metrics, and
 * the profile schedule's row button. Each test instance parses the studio JSON, switches on the
 * first owner's `enable_metrics` setting, and then hands the data to `StudioAppStart`.
 * `openedScreen` takes the activity intent the app queued and builds that activity by hand. It
 * returns the activity only once the loading view is GONE. `tearDown` stops the app start, the
 * optional profile tab and then Koin, so each test begins with a fresh global context.
 */
package com.weldaza.fma.feature.performancemetrics

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.model.ContactDetails
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldaza.bsma.R
import com.weldaza.fma.feature.home.presentation.Booking
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.performancemetrics.presentation.CustomLineChart
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsActivity
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInProfileTab
import testing.StudioAppStart
import testing.callWhileMainLooperRuns
import testing.enableDebouncedClicks
import testing.rowTexts
import java.io.File

/**
 * A visit's performance metrics, from the app's start with the member signed in, as the FitMetrix stand-in answers
 * them from the data's `visitMetrics` (metrics on at the owner): from the home's last-visit card and the profile
 * schedule's visit row, and the empty state of a visit that recorded none.
 */
@RunWith(RobolectricTestRunner::class)
class PerformanceMetricsTest {
    /**
     * Field initializers run in order, so the metrics setting is already in the data when `start`
     * is built from it on the next line.
     */
    private val data = JsonParser.parseString(File("stubs/backend/studio.json").readText()).asJsonObject.also(::enableMetrics)
    private val start = StudioAppStart(data)
    /**
     * Only the profile-schedule test sets this, so `tearDown` stops it only when it exists.
     */
    private var tab: SignedInProfileTab? = null

    @After
    fun tearDown() {
        // Koin's global context outlives the test instance, so it is stopped last, after
        // everything that may still resolve from it.
        start.stop()
        tab?.stop()
        stopKoin()
    }

    /**
     * Edits only the first owner's settings in place and yields Unit. It throws if the data has no
     * owners or that owner has no settings object.
     */
    private fun enableMetrics(data: JsonObject) =
        data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonObject("settings").addProperty("enable_metrics", true)

    /**
     * Reads only the rows the RecyclerView has attached, not every adapter item, so a card that is
     * not laid out yet is missing; callers therefore look it up inside an await.
     */
    private fun View.cards(): List<View> = (this as RecyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The metrics screen the app started, opened; it shows what it loaded. */
    private fun openedScreen(await: (() -> Any?) -> Any): PerformanceMetricsActivity {
        val app = start.app
        // `nextStartedActivity` removes the intent it returns from the queue. An intent for any
        // other activity is dropped, and the lambda yields null for it.
        val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PerformanceMetricsActivity::class.java.name } }
        // The cast is needed because the await helper returns Any. `setup()` takes the activity
        // through create, start and resume with the intent's extras.
        val screen = Robolectric.buildActivity(PerformanceMetricsActivity::class.java, opened as android.content.Intent).setup().get()
        // A GONE loading view is taken as the sign that the screen has shown what it loaded;
        // asserting earlier would read empty views.
        await { screen.requireViewById<View>(R.id.performance_metrics_loading).takeIf { it.visibility == View.GONE } }
        return screen
    }

    @Test
    fun theLastVisitCardsMetricsButtonOpensTheVisitsMetrics() {
        val tabs = start.openTabsAfterAPilatesVisitTwoDaysAgo()
        enableDebouncedClicks()

        val home = start.await { tabs.findViewById<RecyclerView>(R.id.recycler_view) }
        // Retries until the named card is attached and its metrics button is VISIBLE; a hidden
        // button yields null and keeps the wait going.
        val metrics = start.await {
            home.cards().firstOrNull { it.findViewById<TextView>(R.id.visit_name)?.text?.toString() == "Evening Pilates" }
                ?.findViewById<View>(R.id.metrics_button)?.takeIf { it.visibility == View.VISIBLE }
        }
        metrics.performClick()

        val screen = openedScreen { start.await(it) }
        assertEquals("Evening Pilates", screen.requireViewById<TextView>(R.id.performance_metrics_class_name).text.toString())
        // The list text is three newline-joined lines: calories, average heart rate and highest
        // heart rate.
        assertEquals(
            "318 calories\nAverage heart rate: 121 bpm\nHighest heart rate: 149 bpm",
            screen.requireViewById<TextView>(R.id.performance_metrics_list).text.toString(),
        )
        // The chart exposes its samples as a list of ints, and the check expects the eight samples
        // in the order the data records them.
        assertEquals(listOf(92, 110, 127, 139, 145, 133, 118, 101), screen.requireViewById<CustomLineChart>(R.id.lineChart).values)
        assertEquals(
            "Time in zones: zone 1 8 min, zone 2 17 min, zone 3 22 min, zone 4 10 min, zone 5 3 min",
            screen.requireViewById<TextView>(R.id.timeInZones).text.toString(),
        )
        // The label is the visit's duration in minutes.
        assertEquals("60 min", screen.requireViewById<TextView>(R.id.durationLabel).text.toString())
        // the location's FitMetrix button, read from its details
        assertEquals(
            ContactDetails.FitmetrixSourceData("My FitMetrix", "https://weldaza.fitmetrix.example/clients/{clientId}"),
            callWhileMainLooperRuns { GlobalContext.get().get<GetSelectedGymInfo>()().first().fitmetrixInfo },
        )
    }

    @Test
    fun aVisitWithoutMetricsShowsTheEmptyState() {
        // The launch intent is kept, and the member signs in before the tabs open from it, so the
        // tabs start already signed in.
        val next = start.launch(gymId = 101)
        start.signInMember()
        val tabs = start.open(BottomNavigationActivity::class.java, next)
        start.await { tabs.findViewById<RecyclerView>(R.id.recycler_view) }
        // the member didn't sign in to Spin Express (visit 5003): FitMetrix recorded nothing
        val args = PerformanceMetricsScreenArgs(
            siteId = -99, visitId = 5003, className = "Spin Express", classDate = "Mon, Nov 16", classTime = "12:00 PM",
            classDuration = "", classDurationDescription = ""
        )

        // Navigates through the booking graph's action with hand-built arguments, so the screen
        // loads visit 5003 directly without a card on screen.
        tabs.findNavController(R.id.nav_host_fragment).navigate(Booking.actionToPerformanceMetrics(args))

        val screen = openedScreen { start.await(it) }
        // With nothing recorded, the empty view shows and the list is GONE, while the class name
        // still comes from the arguments.
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.performance_metrics_empty).visibility)
        assertEquals("Spin Express", screen.requireViewById<TextView>(R.id.performance_metrics_class_name).text.toString())
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.performance_metrics_list).visibility)
    }

    @Test
    fun theProfileSchedulesVisitRowOpensItsMetrics() {
        // The same edit switches metrics on in the tab's own data; the tab is stored so `tearDown`
        // can stop it.
        val tab = SignedInProfileTab(::enableMetrics).also { tab = it }
        val view = tab.open().requireView()
        val schedule = tab.await { view.findViewById<RecyclerView>(R.id.recycler_view) }
        // the visit's row as the schedule shows it
        val button = tab.await {
            schedule.rowTexts()
            (0 until schedule.childCount).map(schedule::getChildAt)
                .firstOrNull { it.findViewById<TextView>(R.id.class_name)?.text?.toString() == "Morning Flow Yoga" &&
                    it.findViewById<View>(R.id.view_metrics_action_button)?.visibility == View.VISIBLE }
                ?.findViewById<View>(R.id.view_metrics_action_button)
        }
        enableDebouncedClicks()
        button.performClick()

        // Uses the tab's await because this app was started by the profile tab, not by `start`.
        val screen = openedScreen { tab.await(it) }
        assertEquals("Morning Flow Yoga", screen.requireViewById<TextView>(R.id.performance_metrics_class_name).text.toString())
        assertEquals(
            "286 calories\nAverage heart rate: 112 bpm\nHighest heart rate: 138 bpm",
            screen.requireViewById<TextView>(R.id.performance_metrics_list).text.toString(),
        )
    }
}
