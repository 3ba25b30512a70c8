/*
 * Drives the app under Robolectric from launch to the Book tab's third tab. It waits for the
 * bottom navigation's book item, selects it, waits for three tabs and opens the appointments tab.
 * It then taps a service in the Compose content and reads the bookable-times view model of the
 * fragment the tap opens. Each step goes through studio.await because views and fragments appear
 * only after the previous action has been processed.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.navigation.fragment.NavHostFragment
import app.schedule.SchedulingState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.ComposeScreen
import testing.StudioAppStart
import testing.enableDebouncedClicks
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * The Book tab's appointment tab, from the app's start with the member Ana signed in: the services of the tab's
 * programs (the site's session types over GetSessionTypes), one tapped and its bookable times shown.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentTabTest {
    private val studio = StudioAppStart()

    @After
    fun tearDown() {
        studio.stop()
        // stopKoin clears the global Koin context, so the application Robolectric creates for the
        // next test can start it again.
        stopKoin()
    }

    @Test
    fun aServiceOfTheAppointmentTabShowsItsBookableTimes() {
        val tabsIntent = studio.launch(gymId = 101)
        studio.signInMember()
        val activity = studio.open(BottomNavigationActivity::class.java, tabsIntent)
        enableDebouncedClicks()
        studio.await { activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.book_nav) }
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        // Waits until the layout holds all three Book tabs; index 2 is the appointments tab,
        // checked by its text on the next line.
        val tabs = studio.await { activity.findViewById<TabLayout>(R.id.book_tabs)?.takeIf { it.tabCount == 3 } }
        assertEquals("Appointments", tabs.getTabAt(2)!!.text.toString())

        tabs.getTabAt(2)!!.select()
        val screen = ComposeScreen(activity.window.decorView).awaitText("Sports Massage").awaitText("Personal Training")
        screen.tap("Sports Massage")

        // The activity must hold exactly one NavHostFragment; once the tap has navigated, its
        // primary navigation fragment is the bookable items screen.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val times = studio.await { host.childFragmentManager.primaryNavigationFragment as? AppointmentBookableItemsFragment }
        // TemporalAdjusters.next never returns today, so on a Monday this gives the Monday a week
        // later; the asserted 09:00 slot lies on that day.
        val monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
        // Yields null until the view model is in the Schedule state with an entry for that Monday,
        // so other states keep the wait going.
        val schedule = studio.await {
            (times.bookableTimesViewModel.state.value as? SchedulingState.Schedule)?.scheduleItemsList?.get(monday)
        }
        assertEquals(listOf("Sam Ortiz 09:00"), schedule.map { "${it.staff?.name} ${it.localStartDateTime?.toLocalTime()}" })
    }
}
