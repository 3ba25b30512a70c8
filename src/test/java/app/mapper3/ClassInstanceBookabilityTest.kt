/*
 * Checks that a remote class instance maps to a booking state and to a class instance whose start
 * and end are in its location's zone. The booking state follows the status code, and a waitlisted
 * state needs the waitlist place. Mapping refuses an instance without an id or with a time zone
 * unknown to the platform.
 */
package app.mapper3

import app.model.BookingWaitlistState
import app.model.ClassStartTime
import app.model.LivestreamInfo
import com.weldaza.fma.core.data.remote.model.ClassInstanceLocation
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.core.data.remote.model.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

class ClassInstanceBookabilityTest {

    /**
     * Builds one class on 2026-03-04 at 18:30 for 45 minutes in America/Denver; only the status,
     * waitlist place, start time and content formats vary.
     */
    private fun classInstance(
        status: Status?,
        waitlisting: ClassInstanceModuleData.Waitlisting? = null,
        startTime: String? = "18:30:00",
        contentFormats: List<String>? = null,
    ) = ClassInstanceModuleData(
        classInstanceId = 42, name = "Spin", programType = "class", date = "2026-03-04", startTime = startTime,
        durationInMinutes = 45, contentFormats = contentFormats, livestreamMeetingLink = "https://meet.example/42",
        bookabilityStatus = status, waitlisting = waitlisting,
        location = ClassInstanceLocation(5, 1, "Studio", "Main", "America/Denver"), staff = null,
    )

    @Test
    fun bookabilityFollowsTheBookingStatus() {
        // Both CANNOT_CANCEL and SIGNED_IN count as Available.
        assertEquals(BookingWaitlistState.Available, classInstance(Status(Status.CANNOT_CANCEL, "")).toBookability())
        assertEquals(BookingWaitlistState.Available, classInstance(Status(Status.SIGNED_IN, "")).toBookability())
        assertEquals(
            BookingWaitlistState.Waitlisted(waitlistId = 9, waitlistPosition = 2),
            classInstance(Status(Status.ON_WAITLIST, ""), ClassInstanceModuleData.Waitlisting(9, 2)).toBookability(),
        )
        // A class on the waitlist but without its place falls back to Pending, as does one with a
        // null status.
        assertEquals(BookingWaitlistState.Pending, classInstance(Status(Status.ON_WAITLIST, "")).toBookability())
        assertEquals(BookingWaitlistState.Unavailable, classInstance(Status(Status.CLASS_FULL, "")).toBookability())
        assertEquals(BookingWaitlistState.Pending, classInstance(null).toBookability())
    }

    @Test
    fun classInstanceGetsItsTimeAtTheLocationAndItsFormat() {
        val spin = classInstance(Status(Status.BOOKED, ""), contentFormats = listOf("Livestream:Lorrenor")).toClassInstance()
        val start = ZonedDateTime.of(2026, 3, 4, 18, 30, 0, 0, ZoneId.of("America/Denver"))
        // The end is the start plus durationInMinutes: 18:30 plus 45 gives 19:15 Denver time.
        assertEquals(ClassStartTime.StartDateTime(start, start.plusMinutes(45)), spin.date)
        // The "Livestream:Lorrenor" format carries the instance's meeting link into the result.
        assertEquals(LivestreamInfo.LivestreamLorrenor("https://meet.example/42"), spin.contentFormat)

        // With no start time, the class keeps only its date; with no content formats, it is
        // LivestreamNone.
        val tbd = classInstance(Status(Status.BOOKED, ""), startTime = null).toClassInstance()
        assertEquals(ClassStartTime.TbdStart(LocalDate.of(2026, 3, 4)), tbd.date)
        assertEquals(LivestreamInfo.LivestreamNone, tbd.contentFormat)
    }

    @Test
    fun classInstanceWithoutIdOrWithAnUnknownTimeZoneIsRefused() {
        val noId = classInstance(Status(Status.BOOKED, "")).copy(classInstanceId = null)
        assertEquals(
            "classInstanceId is required",
            assertThrows(IllegalStateException::class.java) { noId.toClassInstance() }.message,
        )

        // ZoneId.of rejects "Nowhere/Else" with a ZoneRulesException, which is not an
        // IllegalStateException, so the mapper must report it as the shared invalid-data error
        // asserted below.
        val badZone = classInstance(Status(Status.BOOKED, ""))
            .copy(location = ClassInstanceLocation(5, 1, "Studio", "Main", "Nowhere/Else"))
        assertEquals(
            "date, startTime or timeZoneId is invalid",
            assertThrows(IllegalStateException::class.java) { badZone.toClassInstance() }.message,
        )
    }
}
