/*
 * Checks that a class's waiting time is the span from its start to its end, both as minutes and as
 * hour-and-minute text, and that a class without a start time has none.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

class WaitTimeTest {

    /**
     * Builds a fixed class where only the start time varies.
     */
    private fun classAt(dateTime: ClassStartTime) = ClassEntity(
        classId = 1, programId = 2, classTypeId = 3, classDescriptionId = 4, name = "Yoga", description = "",
        capacity = 10,
        location = LocationEntity(1, 1, 1L, "Studio", AddressEntity("", "", "", "", ""), "Main", "", ZoneId.of("UTC")),
        dateTime = dateTime,
        resource = ClassResource.Unassigned,
        instructor = StaffAssignment.NoPreference,
        bookabilityState = BookingStatus.Unknown,
        originalBookabilityStatusId = 0,
        prerequisiteNotes = "",
        contentFormat = LivestreamInfo.LivestreamNone,
    )

    @Test
    fun waitingTimeIsTheClassLengthInMinutesAndText() {
        val start = ZonedDateTime.of(2026, 3, 4, 18, 0, 0, 0, ZoneId.of("UTC"))
        val yoga = classAt(ClassStartTime.StartDateTime(start, start.plusMinutes(75)))

        assertEquals(75L, yoga.waitMinutes())
        // 75 minutes split into 1 hour and 15 minutes gives "1 hr 15 min".
        assertEquals("1 hr 15 min", yoga.formatWaitTime())
        // With contained set, the same text is wrapped in parentheses.
        assertEquals("(1 hr 15 min)", yoga.formatWaitTime(contained = true))
    }

    @Test
    fun classWithoutStartTimeHasNoWaitingTime() {
        val tbd = classAt(ClassStartTime.TbdStart(LocalDate.of(2026, 3, 4)))

        assertEquals(0L, tbd.waitMinutes())
        // The empty text stays empty even when contained, with no parentheses added.
        assertEquals("", tbd.formatWaitTime(contained = true))
    }
}
