/*
 * Turns the user's next and last booked visits, class or appointment, into the home screen's card
 * states. Each public mapper copies ids, name, location and time from the visit's schedule
 * instance. The mappers share private helpers for cancellability, spot reservation, staff picture
 * and name, and start time. Appointments never carry a spot reservation and always get Unassigned.
 * A next appointment has no livestream format, and a last class has appointment id 0.
 */
package visitmapping

import app.model.ClassStartTime
import app.model.HomeAppointmentEntity
import app.model.HomeClassEntity
import app.model.LivestreamInfo
import app.model.Progress
import app.model.StaffAssignment
import app.model.Visibility
import app.model.VisitEntity2
import app.model.WaitlistState
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.LastVisitModel
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import com.weldaza.fma.feature.home.presentation.VisitType

/** The next visit card's state of the user's next booked class. */
fun VisitEntity2.NextClassVisitEntity.toNextClassVisit(): NextVisitState = NextVisitState(
    visitId = visitId,
    type = VisitType.CLASS,
    instanceId = scheduleInstance.classInstanceId,
    contentFormat = scheduleInstance.contentFormat,
    name = scheduleInstance.name,
    locationId = scheduleInstance.location.locationId,
    locationName = scheduleInstance.location.locationName,
    dateTime = scheduleInstance.date,
    siteId = scheduleInstance.location.siteId,
    staffImageUrl = scheduleInstance.staff.imageUrl(),
    enrollmentState = when (val status = enrollmentStatus) {
        // The when has no else branch, so a new WaitlistState case stops compilation until it is
        // mapped here.
        WaitlistState.Available -> EnrollmentState.Enrolled
        WaitlistState.Unavailable -> EnrollmentState.Full
        is WaitlistState.Waitlisted -> EnrollmentState.Waitlisted(status.waitlistId, status.waitlistPosition)
        // A pending waitlist state shows as Unavailable, not as enrolled or waitlisted.
        WaitlistState.Pending -> EnrollmentState.Unavailable
    },
    cancellationState = cancellabilityStatus.toCancellationState(),
    spotReservationState = scheduleInstance.spotReservation.toSpotReservationState(),
)

/** The next visit card's state of the user's next booked appointment. */
fun VisitEntity2.NextAppointmentVisitEntity.toNextAppointmentVisit(): NextVisitState = NextVisitState(
    visitId = visitId,
    type = VisitType.APPOINTMENT,
    instanceId = scheduleInstance.appointmentInstanceId,
    contentFormat = LivestreamInfo.LivestreamNone,
    name = scheduleInstance.name,
    locationId = scheduleInstance.location.locationId,
    locationName = scheduleInstance.location.locationName,
    dateTime = scheduleInstance.date,
    siteId = scheduleInstance.location.siteId,
    staffImageUrl = scheduleInstance.staff.imageUrl(),
    enrollmentState = when (enrollmentStatus) {
        // Absent and Pending both count as Enrolled for an appointment; this when is exhaustive
        // too.
        Progress.Absent, Progress.Pending -> EnrollmentState.Enrolled
        // An idle appointment is shown as Unavailable.
        Progress.Idle -> EnrollmentState.Unavailable
    },
    cancellationState = cancellabilityStatus.toCancellationState(),
    spotReservationState = SpotReservationState.Unassigned,
)

/** The last visit card's model of the user's last attended class. */
fun VisitEntity2.LastClassVisitEntity.toLastClassVisit(): LastVisitModel = LastVisitModel(
    id = visitId,
    visitType = VisitType.CLASS,
    appointmentId = 0L,
    name = scheduleInstance.name,
    siteId = scheduleInstance.location.siteId,
    startDateTime = scheduleInstance.date.startDateTime(),
    timestamp = scheduleInstance.date.epochMillis(),
    image = scheduleInstance.staff.imageUrl(),
    staffFullName = scheduleInstance.staff.fullName(),
    review = review,
    spotReservationState = scheduleInstance.spotReservation.toSpotReservationState(),
)

/** The last visit card's model of the user's last attended appointment. */
fun VisitEntity2.LastAppointmentVisitEntity.toLastAppointmentVisit(): LastVisitModel = LastVisitModel(
    id = visitId,
    visitType = VisitType.APPOINTMENT,
    appointmentId = scheduleInstance.appointmentInstanceId,
    name = scheduleInstance.name,
    siteId = scheduleInstance.location.siteId,
    startDateTime = scheduleInstance.date.startDateTime(),
    timestamp = scheduleInstance.date.epochMillis(),
    image = scheduleInstance.staff.imageUrl(),
    staffFullName = scheduleInstance.staff.fullName(),
    review = review,
    spotReservationState = SpotReservationState.Unassigned,
)

/**
 * Hidden means an early cancel is allowed, Expanded a late one, Collapsed none, and Shown an
 * unknown state.
 */
private fun Visibility.toCancellationState(): VisitCancellationState = when (this) {
    Visibility.Hidden -> VisitCancellationState.EARLY_CANCELLABLE
    Visibility.Expanded -> VisitCancellationState.LATE_CANCELLABLE
    Visibility.Collapsed -> VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
    Visibility.Shown -> VisitCancellationState.UNKNOWN
}

/**
 * No reservation gives Unassigned. Otherwise the spot id becomes the spot number, group and icon
 * stay null, and the spot counts as confirmed only at status CONFIRMED.
 */
private fun SpotReservation?.toSpotReservationState(): SpotReservationState = this?.let {
    SpotReservationState.Reserved(
        spotNumber = it.spotId,
        groupName = null,
        iconUrl = null,
        isConfirmed = it.status() == SpotReservation.Status.CONFIRMED,
    )
} ?: SpotReservationState.Unassigned

/**
 * Only named and substitute staff have a picture; any other assignment gives null.
 */
private fun StaffAssignment.imageUrl(): String? = when (this) {
    is StaffAssignment.Named -> staff.imageUrl
    is StaffAssignment.Substitute -> staff.imageUrl
    else -> null
}

/**
 * Same cases as imageUrl; any other assignment gives an empty name.
 */
private fun StaffAssignment.fullName(): String = when (this) {
    is StaffAssignment.Named -> staff.name
    is StaffAssignment.Substitute -> staff.name
    else -> ""
}

/**
 * Null unless the start time carries a full date-time.
 */
private fun ClassStartTime.startDateTime() = (this as? ClassStartTime.StartDateTime)?.startDateTime

/**
 * Without a date-time, falls back to midnight UTC of the date: epoch day 2 gives 2 × 86,400,000 =
 * 172,800,000.
 */
private fun ClassStartTime.epochMillis(): Long =
    startDateTime()?.toInstant()?.toEpochMilli() ?: date.toEpochDay() * MILLIS_PER_DAY

/**
 * 24 × 60 × 60 × 1000 milliseconds in a day.
 */
private const val MILLIS_PER_DAY = 86_400_000L
