/*
 * Opens the app's tabs against a local studio and checks the Book tab's Compose schedule: the
 * day's classes are listed with time and length, a cancelled class is left out, and choosing one
 * instructor in the filter hides the others' classes.
 */
package com.weldaza.fma.feature.book

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ComposeScreen
import testing.StudioAppLaunch

/** The Book tab, opened from the app's start: the chosen studio's classes of the day, filtered by instructor. */
// a screen tall enough for the day's classes under the schedule tabs
@Config(qualifiers = "h640dp")
@RunWith(RobolectricTestRunner::class)
class BookTabTest {
    /**
     * Launches the app against the studio's data; stop() in tearDown ends it before Koin is
     * stopped.
     */
    private val studio = StudioAppLaunch()

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    @Test
    fun theBookTabShowsTheDaysClassesAndFiltersThemByInstructor() {
        val activity = studio.launch<BottomNavigationActivity>()
        // Waits until the bottom navigation menu has its Book item before selecting it.
        studio.await { activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.book_nav) }
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        val screen = ComposeScreen(activity.window.decorView)

        screen.awaitText("Morning Flow Yoga").awaitText("Spin Express")
        // The pattern allows one or more spaces before the bullet; on failure the message lists
        // all texts.
        assertTrue(screen.texts().toString(), screen.texts().any { it.matches(Regex("7:00 AM UTC +• 1 hr")) })
        assertFalse("a cancelled class is left out", "Evening Pilates" in screen.texts())

        screen.tap(activity.getString(R.string.menu_filter))
        screen.awaitText("Staff")
        screen.tap("Mia Lopez")
        screen.tap("Apply")
        // Gives the filtered list time to settle before checking what is still shown.
        repeat(20) { screen.idle() }

        assertTrue("Morning Flow Yoga" in screen.texts())
        assertFalse("Sam Ortiz's class is filtered out", "Spin Express" in screen.texts())
    }
}
