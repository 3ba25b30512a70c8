/*
 * Checks the text of time ranges and date ranges, with times printed in the zone of the given
 * values and the zone's short name added only when the flag asks for it.
 */
package app.dateformat

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class DateRangeFormatterTest {

    @Test
    fun formatsATimeRangeWithTheStudioZone() {
        // formatDateRange takes no locale, so the expected short form "1/15/24" relies on this
        // default.
        Locale.setDefault(Locale.US)
        val zone = ZoneId.of("America/Los_Angeles")
        val start = ZonedDateTime.of(2024, 1, 15, 9, 30, 0, 0, zone)
        val hours = DateTimeFormatter.ofPattern("HH:mm", Locale.US)

        // 09:30 plus 75 minutes is 10:45, and a January date in Los Angeles is on standard time,
        // hence "PST".
        assertEquals(
            "09:30 - 10:45 PST",
            DateRangeFormatter.formatZonedDateTimeRangeWithFormatter(start, start.plusMinutes(75), true, hours)
        )
        // With equal start and end and the zone flag off, a single time is printed and no zone.
        assertEquals(
            "09:30",
            DateRangeFormatter.formatZonedDateTimeRangeWithFormatter(start, start, false, hours)
        )
        assertEquals("1/15/24 - 1/16/24", DateRangeFormatter.formatDateRange(start.toLocalDate(), start.toLocalDate().plusDays(1)))
    }
}
