/*
 * Tests the extensions on AppointmentBookableTimes that cut bookable ranges into ScheduleItems and
 * filter staff, plus toTimes. bookable() gives staff 5 and 6 a 30-minute appointment type on a
 * half-hour grid from 09:00 to 11:00, with the given ranges on one date. slots() renders each item
 * as "staff start..bookableEnd last end" for compact comparison. The boolean passed to
 * buildScheduleItems picks between cutting back-to-back slots and one item per range.
 */
package cyvonor

import app.model.StaffEntity
import com.mindbodyonline.domain.AppointmentBookableTimes
import com.mindbodyonline.domain.apiModels.BookableTimeRange
import com.mindbodyonline.domain.apiModels.StaffAppointmentType
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale

class AppointmentScheduleBuilderTest {

    /**
     * Slots align to this grid, so a range starting at 09:15 gets its first slot at 09:30.
     */
    private val halfHours = listOf("09:00:00", "09:30:00", "10:00:00", "10:30:00", "11:00:00")

    /** Staff 5 (masked) and 6 offer 30-minute appointments; each has the given ranges on 2024-03-01. */
    private fun bookable(vararg ranges: Pair<String, List<BookableTimeRange>>) = AppointmentBookableTimes(
        Location(id = 1),
        mapOf("5" to listOf(StaffAppointmentType(30)), "6" to listOf(StaffAppointmentType(30))),
        ranges.associate { (staff, list) -> staff to mapOf("2024-03-01" to list) },
        halfHours,
    )

    private val staff = listOf(
        StaffEntity(5, "Kim", "Kim", "Lee", isMaskStaff = true),
        StaffEntity(6, "Bo", "Bo", "Berg"),
        StaffEntity(7, "Al", "Al", "Ek"),
    )

    /**
     * Every range falls on 2024-03-01, the only date key bookable() uses.
     */
    private fun range(from: String, to: String) = BookableTimeRange("2024-03-01T$from", "2024-03-01T$to")

    /**
     * "last" shows endDateTimeString, the latest start within the item; in the first two tests it
     * equals the slot start.
     */
    private fun List<ScheduleItem>.slots() = map { "${it.staff?.id} ${it.startDateTimeString}..${it.bookableEndDateTimeString} last ${it.endDateTimeString}" }

    @Test
    fun bookTimeModeCutsBackToBackSlotsThatFitTheRange() {
        // The range 09:15–10:45 holds grid slots 09:30–10:00 and 10:00–10:30. The 10:30–11:00 slot
        // would run past 10:45, so it is left out.
        val items = bookable("6" to listOf(range("09:15:00", "10:45:00"))).buildScheduleItems(SessionType(id = 8), staff, true)
        assertEquals(listOf(
            "6 2024-03-01T09:30:00..2024-03-01T10:00:00 last 2024-03-01T09:30:00",
            "6 2024-03-01T10:00:00..2024-03-01T10:30:00 last 2024-03-01T10:00:00",
        ), items.slots())
        assertEquals("Bo", items[0].staff?.name)
        assertEquals(30, items[0].staffDuration)
        assertEquals(8, items[0].sessionType?.id)
        assertEquals(1, items[0].location?.id)
    }

    /**
     * The timeout bounds the run for staff 7, which has no appointment type in the map.
     */
    @Test(timeout = 10_000)
    fun bookTimeModeGivesStaffWithoutAnAppointmentTypeOneItemAndEnds() {
        val items = bookable("7" to listOf(range("09:15:00", "10:45:00"))).buildScheduleItems(SessionType(), staff, true)
        // Staff 7 gets a single zero-length item at the first grid time inside the range.
        assertEquals(listOf("7 2024-03-01T09:30:00..2024-03-01T09:30:00 last 2024-03-01T09:30:00"), items.slots())
    }

    @Test
    fun windowModeGivesOneItemPerRangeThatHoldsTheDuration() {
        val items = bookable(
            "5" to listOf(range("09:00:00", "11:00:00"), range("10:40:00", "11:00:00")),
        ).buildScheduleItems(SessionType(), staff, false)
        // The 09:00–11:00 range fits 30 minutes, so its last start is 11:00 − 30 = 10:30. The
        // 10:40–11:00 range fits only 20 minutes and yields no item.
        assertEquals(listOf("5 2024-03-01T09:00:00..2024-03-01T11:00:00 last 2024-03-01T10:30:00"), items.slots())
        // Staff 5 is masked, so its name comes back empty.
        assertEquals("", items[0].staff?.name)
    }

    @Test
    fun staffWithoutAppointmentTypesAreFilteredOut() {
        // Staff 7 has no appointment type, so only 5 and 6 remain, even though no ranges are
        // given.
        assertEquals(listOf(5L, 6L), bookable().filterStaffByAppointments(staff).map { it.id })
    }

    @Test
    fun toTimesKeepsTheActiveTimesWithinTheItem() {
        val item = ScheduleItem(startDateTimeString = "2024-03-01T09:30:00", bookableEndDateTimeString = "2024-03-01T10:30:00",
            activeTimes = halfHours.map { SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(it)!!.time })
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // Grid times from 09:30 to 10:30 inclusive fall within the item, so 09:00 and 11:00 are
        // dropped.
        assertEquals(listOf("2024-03-01T09:30:00", "2024-03-01T10:00:00", "2024-03-01T10:30:00"),
            toTimes(item).map { format.format(it.dateTime) })
    }
}
