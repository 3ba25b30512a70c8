package com.weldaza.fma.feature.staff

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.StudioAppLaunch

/**
 * An instructor's detail, opened from the Book tab (after the app's start, the member signed in) by the action a
 * class's staff card takes: the site's staff member with his biography, or the error for one the site doesn't have.
 */
@RunWith(RobolectricTestRunner::class)
class StaffDetailTest {
    private val studio = StudioAppLaunch()

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    private fun openStaff(staffId: Long): View {
        val activity = studio.launch<BottomNavigationActivity>()
        // The member is signed in after the launch and before the tab is picked.
        studio.signInMember()
        // the tabs come from the backend: the Book tab is picked once the menu holds it
        studio.await { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.menu?.findItem(R.id.book_nav) }
        // Setting selectedItemId before the menu holds the item would pick nothing.
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // siteId goes in as the string "-99" and staffId as a Long, the types the destination's
        // arguments take.
        host.navController.navigate(R.id.toStaffDetail, bundleOf("staffId" to staffId, "siteId" to "-99"))
        return activity.window.decorView
    }

    /** The first staff request of a run (Room's cache opened, the client built) may take longer than one wait. */
    private fun <T> awaitLong(read: () -> T?): T = runCatching { studio.await(read) }.getOrElse { studio.await(read) }

    @Test
    fun anInstructorsDetailShowsHisNameAndBiography() {
        val root = openStaff(11)
        // The name view exists before the data arrives, so the wait is for non-empty text.
        awaitLong { root.findViewById<TextView>(R.id.staff_detail_name)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Mia Lopez", root.requireViewById<TextView>(R.id.staff_detail_name).text.toString())
        assertEquals("Yoga", root.requireViewById<TextView>(R.id.staff_detail_bio).text.toString())
        assertEquals(View.GONE, root.requireViewById<View>(R.id.staff_detail_error).visibility)
    }

    @Test
    fun anInstructorTheSiteDoesNotHaveShowsTheError() {
        // 99 is an id the site has no staff member for.
        val root = openStaff(99)
        awaitLong { root.findViewById<View>(R.id.staff_detail_error)?.takeIf { it.visibility == View.VISIBLE } }
        // On the error path the name is left empty.
        assertEquals("", root.requireViewById<TextView>(R.id.staff_detail_name).text.toString())
    }
}
