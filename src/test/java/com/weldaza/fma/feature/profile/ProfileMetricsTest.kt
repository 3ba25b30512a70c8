/*
 * Tests the profile's metrics page at a studio with metrics switched on. The test moves the first
 * two visits to 60 and 10 days ago, selects the fourth tab, and reads the Compose page's numbers
 * next to their labels. The default period counts only the 10-day visit. Choosing 90 days adds the
 * other visit: 286 + 318 = 604 in total, an average of 302, and a highest of 318. Tapping "Your
 * activity" starts `PerformanceMetricsActivity`, which is built by hand to check its list of
 * classes.
 */
package com.weldaza.fma.feature.profile

import android.widget.ListView
import com.google.android.material.tabs.TabLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ComposeScreen
import testing.SignedInProfileTab
import java.time.LocalDate

/**
 * The profile's metrics page, from the app's start, signed in as the data's member at a studio with metrics on: his
 * workouts of the period, their total, average and highest calories, a period chosen, and his classes with metrics.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileMetricsTest {
    private var tab: SignedInProfileTab? = null

    @After
    fun tearDown() {
        tab?.stop()
        stopKoin()
    }

    @Test
    fun theMetricsPageSumsUpTheWorkoutsOfThePeriodAndAFilterChangesIt() {
        val tab = SignedInProfileTab { data ->
            data.getAsJsonArray("owners")[0].asJsonObject.getAsJsonObject("settings").addProperty("enable_metrics", true)
            // Morning Flow Yoga (286 calories) two months ago, Evening Pilates (318) ten days ago
            val visits = data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("visits")
            // Sixty days ago lies outside the default period but inside 90 days.
            visits[0].asJsonObject.addProperty("start", "${LocalDate.now().minusDays(60)}T07:00:00")
            visits[1].asJsonObject.addProperty("start", "${LocalDate.now().minusDays(10)}T18:30:00")
        }.also { tab = it }
        val view = tab.open().requireView()
        // The metrics tab appears only with metrics on, making four tabs.
        val tabs = tab.await { view.findViewById<TabLayout>(R.id.viewTabLayout)!!.takeIf { it.tabCount == 4 } }
        assertEquals(tab.activity.getString(R.string.profile_tab_metrics), tabs.getTabAt(3)!!.text)
        tabs.getTabAt(3)!!.select()

        val page = ComposeScreen(view).awaitText("Workouts")
        // Reads the text right after a label; if the label were missing, `indexOf` would give -1
        // and the first text would be returned.
        fun valueOf(label: String) = page.texts().let { it[it.indexOf(label) + 1] }
        page.awaitText("318")
        // Only the 10-day visit counts, so total, average and highest are all 318.
        assertEquals(listOf("1", "318", "318", "318"), listOf("Workouts", "Total calories", "Average calories", "Highest calories").map(::valueOf))

        page.tap("90 days")
        page.awaitText("604")
        // Both visits count: 2 workouts, 286 + 318 = 604, 604 / 2 = 302, and a highest of 318.
        assertEquals(listOf("2", "604", "302", "318"), listOf("Workouts", "Total calories", "Average calories", "Highest calories").map(::valueOf))

        page.tap("Your activity")
        val opened = tab.await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(PerformanceMetricsActivity::class.java.name, opened.component?.className)
        // Built from the started intent, so the screen loads the classes the tap asked for.
        val classes = Robolectric.buildActivity(PerformanceMetricsActivity::class.java, opened).setup().get()
            .requireViewById<ListView>(R.id.performance_metrics_classes)
        tab.await { classes.adapter?.takeIf { it.count == 2 } }
        // The first item's text before its comma is the class name, which here is the older visit.
        assertEquals("Morning Flow Yoga", (classes.adapter.getItem(0) as String).substringBefore(","))
    }
}
