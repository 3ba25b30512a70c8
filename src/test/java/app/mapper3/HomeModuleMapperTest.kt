/*
 * Each module object is told apart by its type field. A next class visit gets a waitlist state and
 * a visibility from its two status names, and a malformed visit throws. A welcome message or an
 * unknown type still yields a state.
 */
package app.mapper3

import app.model.HomeModuleState
import app.model.Visibility
import app.model.WaitlistState
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.model.HomeModulesResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The home modules' API body read into the domain's states: enrollment and cancellability by name, required parts. */
class HomeModuleMapperTest {

    /**
     * Wraps the given module objects in a modules array before parsing; the non-null assertion
     * fails if the parsed body has no modules.
     */
    private fun states(modules: String) =
        Gson().fromJson("""{"modules":[$modules]}""", HomeModulesResponse::class.java).modules!!.map { it.toHomeState() }

    /**
     * The extra text goes inside scheduleInstance, after its location, which is where a
     * waitlisting place must appear.
     */
    private fun nextClass(enrollment: String, cancellability: String, extra: String = "") =
        """{"type":"NextClassVisit","visitId":5,"enrollmentStatus":"$enrollment","cancellabilityStatus":"$cancellability",
        "scheduleInstance":{"classInstanceId":42,"name":"Spin","date":"2026-03-04","startTime":"18:30:00",
        "durationInMinutes":45,"location":{"siteId":5,"locationId":1,"timeZoneId":"America/Denver"}$extra}}"""

    @Test
    fun nextClassEnrollmentAndCancellabilityFollowTheirNames() {
        // Each of the three visits changes both names at once, so each assertion checks a pair of
        // names against a pair of states, not which name decides which state.
        val (waitlisted, signedIn, booked) = states(
            listOf(
                nextClass("Waitlisted", "LateCancellable", ""","waitlisting":{"id":9,"position":2}"""),
                nextClass("SignedIn", "NotCancellable"),
                nextClass("Booked", "EarlyCancellable"),
            ).joinToString(",")
        ).map { it as HomeModuleState.NextClassVisitState }

        assertEquals(WaitlistState.Waitlisted(9, 2), waitlisted.waitlistState)
        assertEquals(Visibility.Expanded, waitlisted.visibility)
        assertEquals(WaitlistState.Unavailable, signedIn.waitlistState)
        assertEquals(Visibility.Collapsed, signedIn.visibility)
        assertEquals(WaitlistState.Available, booked.waitlistState)
        assertEquals(Visibility.Hidden, booked.visibility)
    }

    @Test
    fun aWaitlistedVisitWithoutItsPlaceOrAVisitWithoutItsIdIsRefused() {
        // A Waitlisted visit without its waitlisting place is refused rather than given a default.
        assertThrows(IllegalStateException::class.java) { states(nextClass("Waitlisted", "LateCancellable")) }
        // This visit module has no visitId, so it is refused.
        assertThrows(IllegalStateException::class.java) { states("""{"type":"LastClassVisit"}""") }
    }

    @Test
    fun unknownModulesAndEmptyMessagesStillMap() {
        // A WelcomeMessage without text fields gets empty strings, and the unknown Banner type
        // maps to NoUpcomingClass.
        assertEquals(
            listOf(HomeModuleState.WelcomeMessageState("", ""), HomeModuleState.NoUpcomingClass),
            states("""{"type":"WelcomeMessage"},{"type":"Banner"}"""),
        )
    }
}
