/*
 * Shifts every enrollment in the studio data so the first one starts thirty days from today, then
 * drives the Book tab's second tab through views found by their text. One test signs in, checks
 * the three tab titles and the listed enrollments, opens one and signs up, confirming the sign-up
 * in the data's session client ids. The other stays signed out and expects the authentication
 * screen with no session changed. The date shift runs in init, so it happens for each test before
 * the app is launched.
 */
package com.weldaza.fma.feature.book

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.weldaza.bsma.R
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.enableDebouncedClicks
import testing.StudioAppLaunch
import java.time.LocalDate

/**
 * The Book tab's enrollment tab, from the app's start with the member Ana signed in: the studio's enrollments of the
 * tab's programs (those booked at the front desk left out), one opened, its schedule shown and signed up for.
 */
@RunWith(RobolectricTestRunner::class)
class EnrollmentScheduleTest {
    /**
     * A fresh launch helper per test; its data is edited in init before anything is launched.
     */
    private val studio = StudioAppLaunch()
    /**
     * Held once, which works because the tests edit and read this same object that the app's calls
     * change.
     */
    private val site = studio.data.getAsJsonArray("sites")[0].asJsonObject

    /**
     * JUnit builds a new instance per test, so the dates are shifted once for each test, always
     * before launch.
     */
    init {
        // the enrollments start a month from today, their dates and sessions moved alike
        val enrollments = site.getAsJsonArray("enrollments").map { it.asJsonObject }
        // Number of days to add so the first enrollment starts 30 days from today: if that day is
        // epoch day 150 and the stored start is day 100, shift is 50.
        val shift = LocalDate.now().plusDays(30).toEpochDay() - LocalDate.parse(enrollments[0]["startDate"].asString).toEpochDay()
        // take(10) is the yyyy-MM-dd part, which is moved; drop(10) keeps any time suffix such as
        // T10:00:00 unchanged.
        fun moved(text: String) = LocalDate.parse(text.take(10)).plusDays(shift).toString() + text.drop(10)
        // Every enrollment and session moves by the same shift, so their spacing and times of day
        // are kept.
        enrollments.forEach { enrollment ->
            listOf("startDate", "endDate").forEach { enrollment.addProperty(it, moved(enrollment[it].asString)) }
            enrollment.getAsJsonArray("sessions").map { it.asJsonObject }.forEach { session ->
                listOf("start", "end").forEach { session.addProperty(it, moved(session[it].asString)) }
            }
        }
    }

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    /**
     * Collects every TextView under this view, depth first, shown or not.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Returns the first shown TextView with exactly this text, or null so await keeps polling.
     */
    private fun View.text(text: String): TextView? = texts().firstOrNull { it.text.toString() == text && it.isShown }

    @Test
    fun anEnrollmentOfTheWorkshopsTabIsOpenedWithItsScheduleAndSignedUpFor() {
        val activity = studio.launch<BottomNavigationActivity>()
        studio.signInMember()
        enableDebouncedClicks()
        studio.await { activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.book_nav) }
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        // Waits until all three tabs exist before reading their titles.
        val tabs = studio.await { activity.findViewById<TabLayout>(R.id.book_tabs)?.takeIf { it.tabCount == 3 } }
        assertEquals(listOf("Classes", "Workshops", "Appointments"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Tab index 1 is the second tab, Workshops.
        tabs.getTabAt(1)!!.select()
        val root = activity.window.decorView
        studio.await { root.text("Handstand Workshop") }
        studio.await { root.text("Mobility Series") }
        assertFalse("an enrollment booked at the front desk is left out", root.texts().any { it.text == "Studio-only Retreat" })

        (root.text("Handstand Workshop")!!.parent as View).performClick()
        // The detail counts as open once its shown name matches the tapped enrollment.
        studio.await { root.findViewById<TextView>(R.id.enrollment_name)?.takeIf { it.text == "Handstand Workshop" && it.isShown } }
        assertEquals("Mia Lopez", root.requireViewById<TextView>(R.id.enrollment_staff).text.toString())
        // The times use an en dash between start and end.
        assertEquals("10:00 – 12:00", root.requireViewById<TextView>(R.id.enrollment_times).text.toString())

        root.requireViewById<View>(R.id.enrollment_sign_up).performClick()
        // The status is empty until the sign-up finishes, so await polls for any text.
        studio.await { root.findViewById<TextView>(R.id.enrollment_sign_up_status)?.takeIf { it.text.isNotEmpty() } }
        assertEquals(activity.getString(R.string.enrollment_signed_up), root.requireViewById<TextView>(R.id.enrollment_sign_up_status).text.toString())
        // Signing up puts the same client id first in each of the first enrollment's three
        // sessions.
        assertEquals(listOf("100015", "100015", "100015"), site.getAsJsonArray("enrollments")[0].asJsonObject
            .getAsJsonArray("sessions").map { it.asJsonObject.getAsJsonArray("clientIds")[0].asString })
    }

    @Test
    fun aVisitorWhoSignsUpIsSentToSignIn() {
        // No sign-in here, so the sign-up button has no member to sign up.
        val activity = studio.launch<BottomNavigationActivity>()
        enableDebouncedClicks()
        studio.await { activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.book_nav) }
        activity.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        // The await result is asserted non-null before selecting the second tab.
        studio.await { activity.findViewById<TabLayout>(R.id.book_tabs)?.takeIf { it.tabCount == 3 } }!!.getTabAt(1)!!.select()
        val root = activity.window.decorView
        (studio.await { root.text("Mobility Series") }.parent as View).performClick()
        studio.await { root.findViewById<View>(R.id.enrollment_sign_up)?.takeIf { it.isShown } }.performClick()

        val next = studio.await { shadowOf(studio.app).nextStartedActivity }
        assertEquals(AuthenticationActivity::class.java.name, next.component!!.className)
        // Every session of the second enrollment must still have no client ids.
        assertTrue(site.getAsJsonArray("enrollments")[1].asJsonObject.getAsJsonArray("sessions").all {
            it.asJsonObject.getAsJsonArray("clientIds").isEmpty
        })
    }
}
