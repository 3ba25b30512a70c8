/*
 * Converts a remote class-instance record into the HomeClassEntity domain model. toClassInstance
 * drives the mapping: it hands the meeting type to toMeetingType, the booking state to
 * toBookability, the location to LocationAdapter and the staff to toStaffFromLegacy, and it parses
 * the date and start time in the location's time zone. It throws IllegalStateException when the id
 * or date is missing or cannot be parsed, while most other absent fields fall back to defaults.
 */
package app.mapper3

import app.mapper2.toStaffFromLegacy
import app.model.BookingWaitlistState
import app.model.ClassStartTime
import app.model.HomeClassEntity
import app.model.LivestreamInfo
import app.model.StaffAssignment
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.feature.common.text.parseZonedDateTime
import com.weldaza.fma.feature.common.text.toLocalDate
import com.mindbodyonline.domain.ProgramType
import java.time.format.DateTimeFormatter

/**
 * "InPerson" is checked first, so a list holding both "InPerson" and "Livestream:Lorrenor" still
 * maps to LivestreamNone. A missing meeting link becomes an empty URL.
 */
fun ClassInstanceModuleData.toMeetingType(): LivestreamInfo =
    when {
        // Without content formats the class is treated as in person
        (contentFormats?.contains("InPerson") ?: true) -> LivestreamInfo.LivestreamNone
        (contentFormats?.contains("Livestream:Lorrenor") ?: false) -> LivestreamInfo.LivestreamLorrenor(
            livestreamUrl = livestreamMeetingLink.orEmpty(),
        )

        else -> LivestreamInfo.LivestreamOther(livestreamUrl = livestreamMeetingLink.orEmpty())
    }

fun ClassInstanceModuleData.toClassInstance(): HomeClassEntity {
    val entityId = classInstanceId
        ?: error("classInstanceId is required")

    // Map content formats to LivestreamInfo
    val newMeetingType = this.toMeetingType()

    // Map programType string to enum
    val newProgramType = when (programType) {
        "class" -> ProgramType.CLASS
        "enrollment" -> ProgramType.ENROLLMENT
        else -> ProgramType.OTHER
    }

    // Map bookabilityStatus -> BookingWaitlistState
    val newBookabilityStatus = this.toBookability()

    // A null name becomes an empty string rather than failing.
    val newName = name.orEmpty()

    // Parse start time strings into java.time
    val newStartTime = if (
        startTime != null &&
        durationInMinutes != 0 &&
        durationInMinutes != null
    ) {
        // StartDateTime case: start and end date-times
        val parsed = "${date}T${startTime}".parseZonedDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME, this.location?.timeZoneId)
            ?: error("date, startTime or timeZoneId is invalid")

        // The end is the start plus the duration in the same zone, so 09:30 with 45 minutes ends
        // at 10:15. A null or zero duration drops any start time and falls through to TbdStart.
        ClassStartTime.StartDateTime(parsed, parsed.plusMinutes(durationInMinutes.toLong()))
    } else {
        // TbdStart case: date only
        ClassStartTime.TbdStart(
            (date ?: error("date is invalid")).toLocalDate(
                DateTimeFormatter.ISO_DATE,
            ) ?: error("date is invalid"),
        )
    }

    // Map duration
    val newDuration = durationInMinutes ?: 0

    // Map location using converter
    val newLocation = LocationAdapter.toLocation(this.location)

    // Map staff -> StaffAssignment
    val newStaff = if (staff != null) {
        // A null staff record is never converted and leaves the class with no preferred
        // instructor.
        StaffAssignment.Named(staff.toStaffFromLegacy())
    } else {
        StaffAssignment.NoPreference
    }

    // Build HomeClassEntity domain model
    return HomeClassEntity(
        classInstanceId = entityId,
        contentFormat = newMeetingType,
        programType = newProgramType,
        bookabilityStatus = newBookabilityStatus,
        name = newName,
        date = newStartTime,
        durationInMinutes = newDuration,
        location = newLocation,
        staff = newStaff,
    )
}

/**
 * The receiver is nullable, so a null record and a record without a status both give Pending.
 */
fun ClassInstanceModuleData?.toBookability():
BookingWaitlistState {
    if (this?.bookabilityStatus == null) {
        return BookingWaitlistState.Pending
    }
    // The null check above lets bookabilityStatus be read directly here. Any id not listed falls
    // to Unavailable.
    return when (bookabilityStatus.id) {
        12, 14 -> BookingWaitlistState.Available
        13 -> {
            // Id 13 gives Waitlisted only when waitlisting data is present. The return exits the
            // function directly, and without that data the state stays Pending.
            if (waitlisting != null) {
                return BookingWaitlistState.Waitlisted(
                    waitlistId = waitlisting.id,
                    waitlistPosition = waitlisting.position,
                )
            }
            BookingWaitlistState.Pending
        }
        2 -> BookingWaitlistState.Available
        16 -> BookingWaitlistState.Available

        else -> BookingWaitlistState.Unavailable
    }
}
