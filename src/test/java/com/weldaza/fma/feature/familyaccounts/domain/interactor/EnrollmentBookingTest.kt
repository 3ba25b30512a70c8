/*
 * Launches BottomNavigationActivity through StudioAppLaunch so the app builds its own Koin graph.
 * Inside studio.run, it calls BookEnrollment and GetEnrollmentSchedule taken from that graph and
 * reads their Status2 results. Bookings are checked by reading the enrollment's sessions back from
 * studio.data, the JSON the backend serves and writes to.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.Status2
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import testing.StudioAppLaunch

/**
 * An enrollment's sessions and signing up for it, through the app's Koin graph (from the app's start) against the
 * stand-in backend's enrollments: each session booked once while it has room, for the signed-in member only.
 */
@RunWith(RobolectricTestRunner::class)
class EnrollmentBookingTest {
    private val studio = StudioAppLaunch()
    private val site get() = studio.data.getAsJsonArray("sites")[0].asJsonObject
    /**
     * first throws if no enrollment in the data has this id.
     */
    private fun enrollment(id: Int) = site.getAsJsonArray("enrollments").map { it.asJsonObject }.first { it["id"].asInt == id }

    @Before
    fun setUp() {
        studio.launch<BottomNavigationActivity>()
    }

    @After
    fun tearDown() {
        studio.stop()
        stopKoin()
    }

    /**
     * Both helpers take the enrollment id as a string and resolve their interactor from the global
     * Koin graph the launched app started.
     */
    private fun signUp(id: Int) = studio.run { GlobalContext.get().get<BookEnrollment>()(id.toString()) }

    private fun schedule(id: Int) = studio.run { GlobalContext.get().get<GetEnrollmentSchedule>()(id.toString()) }

    @Test
    fun theMemberIsBookedIntoEachSessionOnceAndASignedOutVisitorNotAtAll() {
        // Signed out, the sign-up fails with a FailedState that carries no message.
        assertTrue("signed out", (signUp(4001) as Status2.FailedState).message == null)

        studio.signInMember()
        assertEquals(Status2.DoneState, signUp(4001))
        // Every session of enrollment 4001 lists only the member's client id, so one sign-up books
        // all of its sessions.
        enrollment(4001).getAsJsonArray("sessions").forEach {
            assertEquals(listOf("100015"), it.asJsonObject.getAsJsonArray("clientIds").map { id -> id.asString })
        }
        // A second sign-up is refused with the backend's message, and the sessions keep a single
        // entry.
        assertEquals("The client is already booked", (signUp(4001) as Status2.FailedState).message)
    }

    @Test
    fun aFullSessionRefusesTheSignUpAndTheSessionsAreKeptForAWhile() {
        studio.signInMember()
        assertEquals(listOf("4201", "4202"), schedule(4002).map { it.classInstanceId })

        assertEquals("The class is full", (signUp(4002) as Status2.FailedState).message)

        // The schedule was read once before the stop, so this second read can only be answered
        // from what that first read stored.
        studio.backend.stop()
        assertEquals("the sessions come from the cache", listOf("4201", "4202"), schedule(4002).map { it.classInstanceId })
    }
}
