/*
 * Holds one scheduled class with its program, type, location, instructor, booking state and start
 * time. From that start time it works out whether the class has started, has ended, or is still
 * before the booking cutoff. Each of these flags reads the clock on every access, so two reads can
 * disagree.
 */
package app.model

import java.time.LocalDate
import java.time.ZonedDateTime

data class ClassEntity(
        val classId: Long,
        val programId: Long,
        val classTypeId: Long,
        val classDescriptionId:Long,
        val name: String,
        val description: String,
        val capacity: Int,
        val location: LocationEntity,
        val dateTime : ClassStartTime,
        val resource: ClassResource,
        val instructor : StaffAssignment,
        val bookabilityState: BookingStatus,
        val originalBookabilityStatusId: Int,
        val prerequisiteNotes: String,
        val contentFormat : LivestreamInfo)
{

    val isEnded: Boolean
    get() {
        // With a full start and end, a class ends only once endDateTime has passed. With a
        // date-only start, it ends from the day after startDate, so on that date it counts as not
        // yet ended.
        return when (dateTime) {
            is ClassStartTime.StartDateTime -> ZonedDateTime.now().isAfter(dateTime.endDateTime)
            is ClassStartTime.TbdStart -> LocalDate.now().isAfter(dateTime.startDate)
        }
    }

    val isStarted: Boolean
    get() {
        return when (dateTime) {
            is ClassStartTime.StartDateTime -> ZonedDateTime.now().isAfter(dateTime.startDateTime)
            is ClassStartTime.TbdStart -> dateTime.startDate == LocalDate.now() || LocalDate.now().isAfter(dateTime.startDate)
        }
    }

    // True while more than an hour remains before the start
    val isBeforeCutoff: Boolean
    get() {
        // For example, with a start at 18:00 this is true only before 17:00. A date-only start has
        // no time of day, so it is always before the cutoff.
        return when (dateTime) {
            is ClassStartTime.StartDateTime -> ZonedDateTime.now().isBefore(dateTime.startDateTime.minusMinutes(60))
            is ClassStartTime.TbdStart -> true
        }
    }

    companion object
}
