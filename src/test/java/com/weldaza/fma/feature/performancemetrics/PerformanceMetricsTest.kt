package com.weldaza.fma.feature.performancemetrics

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.home.presentation.Booking
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsActivity
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StudioAppStart

/**
 * A visit's performance metrics, opened from the home tab (after the app's start, the member signed in) by the action
 * the last-visit card's metrics button takes. Neither that button nor the profile schedule's is offered while the
 * FitMetrix stand-in finds no metrics, so the test takes the action itself: the screen shows the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class PerformanceMetricsTest {
    private val start = StudioAppStart()

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    @Test
    fun aVisitWithoutMetricsShowsTheEmptyState() {
        val next = start.launch(gymId = 101)
        start.signInMember()
        val tabs = start.open(BottomNavigationActivity::class.java, next)
        start.await { tabs.findViewById<RecyclerView>(R.id.recycler_view) }
        val args = PerformanceMetricsScreenArgs(
            siteId = -99, visitId = 5001, className = "Morning Flow Yoga", classDate = "Mon, Dec 14", classTime = "7:00 AM",
            classDuration = "", classDurationDescription = ""
        )

        tabs.findNavController(R.id.nav_host_fragment).navigate(Booking.actionToPerformanceMetrics(args))

        val opened = start.await { shadowOf(start.app).nextStartedActivity?.takeIf { it.component?.className == PerformanceMetricsActivity::class.java.name } }
        val screen = start.open(PerformanceMetricsActivity::class.java, opened)
        start.await { screen.findViewById<View>(R.id.performance_metrics_empty)?.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Morning Flow Yoga", screen.requireViewById<TextView>(R.id.performance_metrics_class_name).text.toString())
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.performance_metrics_list).visibility)
    }
}
