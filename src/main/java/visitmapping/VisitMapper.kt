/*
 * Converts a booked appointment into the app's schedule item, visit and cancel status.
 * toScheduleItem and toVisit share the private toStaff and toLocation helpers, and both prefer a
 * location the caller passes over one built from the appointment's own location fields.
 * toCancelStatus compares the appointment's local date-time strings with the device clock, and
 * toDate turns the same strings into Dates in the system default zone.
 */
package visitmapping

import com.mindbodyonline.domain.AppointmentTypeVisit
import com.mindbodyonline.domain.VisitCancelStatus
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/**
 * Maps a member's booked appointment to what its detail shows: the schedule item (service, staff, location, times),
 * the visit, and whether it can still be cancelled (late within the studio's window, not once started).
 */
object VisitMapper {

    /**
     * The start and end strings are copied unparsed here, unlike toVisit, so a malformed time only
     * fails once something parses it; nullable type and program ids stay null rather than getting
     * a default.
     */
    fun toScheduleItem(appointment: AppointmentTypeVisit, location: Location?): ScheduleItem = ScheduleItem(
        id = appointment.id.toInt(),
        staff = toStaff(appointment),
        sessionType = SessionType(
            id = appointment.appointmentTypeId?.toInt(),
            name = appointment.appointmentTypeName,
            programID = appointment.programId?.toInt(),
        ),
        startDateTimeString = appointment.startDateTime,
        endDateTimeString = appointment.endDateTime,
        location = location ?: toLocation(appointment),
    )

    /**
     * lateCancelled and confirmed both need an exact status match, so a status such as "Cancelled"
     * leaves both false; the start and end strings are parsed, and a value that isn't an ISO local
     * date-time throws DateTimeParseException.
     */
    fun toVisit(appointment: AppointmentTypeVisit, location: Location?): Visit = Visit(
        id = appointment.id,
        appointmentID = appointment.id.toInt(),
        startDateTime = appointment.startDateTime?.let(::toDate),
        endDateTime = appointment.endDateTime?.let(::toDate),
        name = appointment.appointmentTypeName,
        lateCancelled = appointment.status == "LateCancelled",
        location = location ?: toLocation(appointment),
        staff = toStaff(appointment),
        confirmed = appointment.status == "Booked",
    )

    /**
     * The order of checks decides the result: any status ending in "Cancelled" wins even after the
     * start, a missing or past start comes next, and only then the late window. Example: start
     * 10:00, late-cancel time 08:00, now 09:00 gives CANCELLABLE_LATE; with no late-cancel time it
     * gives CANCELLABLE.
     */
    fun toCancelStatus(appointment: AppointmentTypeVisit): VisitCancelStatus {
        // Read once, so the start and late-cancel comparisons use the same instant.
        val now = LocalDateTime.now()
        return when {
            appointment.status?.endsWith("Cancelled") == true -> VisitCancelStatus.CANCELLED
            appointment.startDateTime == null || LocalDateTime.parse(appointment.startDateTime) <= now ->
                VisitCancelStatus.NON_CANCELLABLE
            appointment.lateCancelDateTime?.let { LocalDateTime.parse(it) <= now } == true -> VisitCancelStatus.CANCELLABLE_LATE
            else -> VisitCancelStatus.CANCELLABLE
        }
    }

    /**
     * The display name joins only the parts that are present: first "Ann" with no last name gives
     * "Ann", and both missing gives "".
     */
    private fun toStaff(appointment: AppointmentTypeVisit): Staff = Staff().apply {
        id = appointment.staffId
        firstName = appointment.staffFirstName
        lastName = appointment.staffLastName
        name = listOfNotNull(appointment.staffFirstName, appointment.staffLastName).joinToString(" ")
    }

    private fun toLocation(appointment: AppointmentTypeVisit): Location = Location(
        id = appointment.locationId?.toInt(),
        siteId = appointment.siteId,
        name = appointment.locationName,
    )

    /**
     * The string carries no zone, so it is placed in the device's default zone; the same string
     * gives different instants on devices set to different zones.
     */
    private fun toDate(dateTime: String): Date = Date.from(LocalDateTime.parse(dateTime).atZone(ZoneId.systemDefault()).toInstant())
}
