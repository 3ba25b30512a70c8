/*
 * Extension functions turn a VisitEntity into display strings and build two screen models from
 * them: PreviousVisitView through toUiState and UpcomingVisitView through toDetailState. Most
 * helpers branch on the start time, which is either a concrete start/end ZonedDateTime pair or a
 * TBD date, and they return an empty string where a value cannot be shown. Both builders call the
 * same date, time, staff and reservation helpers, so changing one helper changes both views. One
 * more function builds the empty-schedule placeholder item.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import actions.ActionButtonState
import metrics.AppointmentMetrics
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import app.dateformat.TimeRangeFormatter
import app.dateformat.TimeZoneLabels
import metrics.MetricsDisplay
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.SpotReservationView
import com.weldaza.fma.feature.profile.presentation.UpcomingVisitView
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import app.model.BookingDetails
import app.model.ClassStartTime
import app.model.LivestreamInfo
import app.model.Selection
import app.model.StaffAssignment
import app.model.VisitEntity
import app.model.WaitlistItem

/**
 * Named and Substitute staff produce the same text. Substitution is shown only through the
 * separate substituteStaff flag in toDetailState. NoPreference gives an empty string.
 */
internal fun VisitEntity.instructorText(context: Context) = when (val staffAssignment = this.staffState) {
    is StaffAssignment.NoPreference -> ""
    is StaffAssignment.Named -> context.getString(
        R.string.profile_schedule_visit_instructor,
        staffAssignment.staff.name
    )

    is StaffAssignment.Substitute -> context.getString(
        R.string.profile_schedule_visit_instructor,
        staffAssignment.staff.name
    )
}

/**
 * Metrics exist only for class bookings. Appointment bookings yield null, which toUiState passes
 * on as visitMetricsEntity.
 */
internal val VisitEntity.findLocation: AppointmentMetrics?
    get() {
        return when (val details = details) {
            is BookingDetails.Class -> details.classDetails.metrics
            else -> null
        }
    }

/**
 * A timed visit counts as upcoming until its end time passes, so a class in progress is still
 * upcoming. A TBD visit compares dates only, so a TBD visit dated today is not upcoming. Both
 * checks use the device clock and default zone.
 */
internal val VisitEntity.isUpcoming: Boolean
    get() {
        return when (val start = dateTime) {
            is ClassStartTime.StartDateTime -> start.endDateTime.isAfter(ZonedDateTime.now())
            is ClassStartTime.TbdStart -> start.startDate.isAfter(LocalDate.now())
        }
    }

/**
 * Both branches use the abbreviated month-day format: TBD formats a plain LocalDate, while a timed
 * visit formats its zoned start. The trailing elvis turns a null result into an empty string.
 */
internal fun VisitEntity.formatDate(): String {
    return when (val start = dateTime) {
        is ClassStartTime.TbdStart -> DateRangeFormatter.formatDate(
            start.startDate,
            DateFormats.monthDayAbbrev()
        )

        is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateWithFormatter(
            start.startDateTime,
            DateFormats.monthDayAbbrev()
        )
    } ?: ""
}

/**
 * The duration is wrapped in parentheses, for example "(" + range + ")". A TBD visit gives an
 * empty string rather than "()". Both builders call this twice, once with the description flag off
 * and once with it on.
 */
internal fun VisitEntity.formatDuration(isDurationDescription: Boolean = false): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> "(" + TimeRangeFormatter.formatDurationRange(
            startDateTime = start.startDateTime,
            endDateTime = start.endDateTime,
            isDurationDescription = isDurationDescription
        ) + ")"

        is ClassStartTime.TbdStart -> null
    } ?: ""
}

/**
 * Unlike formatDuration, the range is not parenthesised. A TBD visit yields an empty string.
 */
internal fun VisitEntity.formatTimeSpan(): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> TimeRangeFormatter.formatTimeRange(
            start.startDateTime,
            start.endDateTime
        )

        is ClassStartTime.TbdStart -> ""
    }
}

/**
 * A timed visit shows its start with zone. A TBD visit shows the localized TBD text instead of an
 * empty string.
 */
internal fun VisitEntity.formatEnrollmentTime(
    context: Context
): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateTimeWithZone(start.startDateTime)
        is ClassStartTime.TbdStart -> context.getString(R.string.enrollment_time_tbd)
    } ?: ""
}

/**
 * The label comes from the start instant combined with the location's zone id, not from the start
 * value's own zone, so it follows the location's time zone.
 */
internal fun VisitEntity.formatZonedDate(): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> TimeZoneLabels.zoneLabel(
            start.startDateTime.toInstant(),
            location.timeZoneId.id
        )

        is ClassStartTime.TbdStart -> null
    } ?: ""
}

/**
 * The start type only chooses the branch. The text returned is the location zone's full display
 * name in the default locale, and a TBD visit gives an empty string. Both builders store it as
 * timeZoneName.
 */
internal fun VisitEntity.getDayOfWeekName(): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> location.timeZoneId.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault()
        )

        is ClassStartTime.TbdStart -> null
    } ?: ""
}

/**
 * No field of the receiver is read. The item has a title, an empty message and one labeled action.
 */
internal fun VisitDirectionState.Empty.emptyScheduleState(context: Context): ProfileEmptyActionViewItem {
    return ProfileEmptyActionViewItem(
        title = context.getString(R.string.schedule_empty_header),
        message = "",
        actionState = ProfileAction.LabeledAction(
            label = context.getString(R.string.profile_schedule_upcoming_empty_button_action_label)
        )
    )
}

/**
 * The when has no else branch, so every rating state must map to an action. Cancelled visits get
 * no action, dismissed visits offer rating, and reviewed visits offer review.
 */
internal fun VisitEntity.toUiState(context: Context): PreviousVisitView {
    val secondaryActionState = when (ratingState) {
        is VisitEvent.VisitCancelled -> ActionButtonState.NoVisitAction
        is VisitEvent.VisitDismissed -> ActionButtonState.RateVisitAction(context)
        is VisitEvent.VisitReviewed -> ActionButtonState.ReviewVisitAction(context)
    }

    // Class bookings without a reservation and all appointment bookings give a null
    // spotReservationView. The siteId is widened to Long here.
    return PreviousVisitView(
        startDate = formatDate(),
        startTime = formatEnrollmentTime(context),
        timeZone = formatZonedDate(),
        timeZoneName = getDayOfWeekName(),
        duration = formatDuration(),
        durationDescription = formatDuration(true),
        className = name,
        staffName = instructorText(context),
        locationName = location.locationName,
        spotReservationView = toReservationInfo(),
        actionButtonState = secondaryActionState,
        ratingState = ratingState,
        displayDurationInMinutes = formatTimeSpan(),
        metricsDisplayDate = MetricsDisplay.displayDate(dateTime),
        metricsDisplayTimeWithZone = MetricsDisplay.displayTimeWithZone(dateTime),
        siteId = location.siteId.toLong(),
        visitMetricsEntity = findLocation
    )
}

internal fun VisitEntity.toReservationInfo(): SpotReservationView? {
    val details = (details as? BookingDetails.Class)
    // Returns early with null when the booking is an appointment or the class has no reservation.
    // Otherwise only spotId is kept and the other two fields are null.
    val classInfo = details?.classDetails?.reservation ?: return null
    return with(classInfo) {
        SpotReservationView(spotId, null, null)
    }
}

/**
 * Builds the upcoming-visit model. The primary button comes from the booking's cancellability
 * status, and the secondary button is always NoVisitAction.
 */
internal fun VisitEntity.toDetailState(context: Context): UpcomingVisitView {
    val classInfo = (details as? BookingDetails.Class)?.classDetails
    // A null waitlist item is first replaced by Placeholder, so both a missing item and a
    // Placeholder give a null entity and position 0.
    val waitlistEntity = (classInfo?.waitlistItem ?: WaitlistItem.Placeholder) as? WaitlistItem.Waitlist
    val waitlistPosition = waitlistEntity?.entity?.position ?: 0

    val livestreamInfo = classInfo?.livestream as? LivestreamInfo.LivestreamLorrenor
    val livestreamUrl = livestreamInfo?.livestreamUrl
    val isLivestreamBooked = classInfo?.waitlistItem != WaitlistItem.Placeholder

    fun actionButtonState(selection: Selection): ActionButtonState {
        return ActionButtonState.StatusVisitAction(
            selection = selection,
            context = context
        )
    }

    // Both booking kinds expose a cancellabilityStatus. The when has no else, so a new
    // BookingDetails subtype needs a branch here.
    val selection: Selection = when (val details = this.details) {
        is BookingDetails.Class -> details.classDetails.cancellabilityStatus
        is BookingDetails.Appointment -> details.appointmentDetails.cancellabilityStatus
    }

    return UpcomingVisitView(
        startDate = formatDate(),
        startTime = formatEnrollmentTime(context),
        timeZone = formatZonedDate(),
        timeZoneName = getDayOfWeekName(),
        duration = formatDuration(),
        durationDescription = formatDuration(true),
        waitlistPosition = if (waitlistPosition > 0) {
            // The `${'$'}` yields the literal "#%1$d" format, so position 3 becomes "#3" with
            // default-locale digits. A position of 0 or less shows nothing.
            String.format(Locale.getDefault(), "#%1${'$'}d", waitlistPosition)
        } else {
            ""
        },
        className = name,
        staffName = instructorText(context),
        substituteStaff = staffState is StaffAssignment.Substitute,
        locationName = location.locationName,
        spotReservationView = toReservationInfo(),
        primaryActionButtonState = actionButtonState(selection),
        secondaryActionButton = ActionButtonState.NoVisitAction
    )
}
