package com.weldaza.fma.feature.book

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.ComposeScreen
import testing.StudioAppLaunch
import java.time.DayOfWeek
import java.time.LocalDate

/** The Book tab's week, from the app's start with the member Ana signed in: another day picked shows its classes. */
@Config(qualifiers = "h640dp")
@RunWith(RobolectricTestRunner::class)
class BookWeekTest {
    // the data's two class days fall on today and tomorrow (on a Saturday, the first day of next week's strip)
    private val tomorrow = LocalDate.now().plusDays(1)
    /**
     * Holds the launched app. tearDown stops it after each test.
     */
    private val studio = StudioAppLaunch()

    @After
    fun tearDown() {
        // Stopped before Koin, so the app's shutdown still finds its dependencies.
        studio.stop()
        // Koin's context is global. Left running, the next test's start would find one already
        // there.
        stopKoin()
    }

    @Test
    fun anotherDayOfTheWeekShowsItsClasses() {
        val activity = studio.launch<BottomNavigationActivity>()
        studio.signInMember()
        // The Book item exists only once the menu is inflated, so this waits for it before
        // selecting.
        studio.await { activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.book_nav) }
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        val screen = ComposeScreen(activity.window.decorView)

        screen.awaitText("Morning Flow Yoga")
        // If today is Saturday, tomorrow is Sunday and falls on next week's strip, so the strip
        // pages right before the tap.
        if (tomorrow.dayOfWeek == DayOfWeek.SUNDAY) screen.pageRight()
        // Days are tapped by their number's text. For example, tomorrow the 15th taps "15".
        screen.tap(tomorrow.dayOfMonth.toString())
        screen.awaitText("Strength Basics")
        // The picked day's list replaces today's list rather than adding to it.
        assertFalse("Morning Flow Yoga" in screen.texts())
    }
}
