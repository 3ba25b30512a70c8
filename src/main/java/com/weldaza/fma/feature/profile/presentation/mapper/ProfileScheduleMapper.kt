package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import actionbutton.ActionButtonState
import analytics.AppointmentMetrics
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

internal fun VisitEntity.instructorText(context: Context) = when (val staffAssignment = this.staffState) {
    is StaffAssignment.NoPreference -> ""
    is StaffAssignment.Named -> context.getString(
        R.string.profile_schedule_visit_instructor,
        staffAssignment.staff.fullName()
    )

    is StaffAssignment.Substitute -> context.getString(
        R.string.profile_schedule_visit_instructor,
        staffAssignment.staff.fullName()
    )
}

internal val VisitEntity.findLocation: AppointmentMetrics?
    get() {
        return when (val details = details) {
            is BookingDetails.ClassBooking -> details.classInfo.metrics
            else -> null
        }
    }

internal val VisitEntity.isUpcoming: Boolean
    get() {
        return when (val start = dateTime) {
            is ClassStartTime.StartDateTime -> start.endDateTime.isAfter(ZonedDateTime.now())
            is ClassStartTime.TbdStart -> start.startDate.isAfter(LocalDate.now())
        }
    }

internal fun VisitEntity.formatDate(): String {
    return when (val start = dateTime) {
        is ClassStartTime.TbdStart -> DateRangeFormatter.formatDate(
            start.startDate,
            DateFormats.monthDayAbbrev
        )

        is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateWithFormatter(
            start.startDateTime,
            DateFormats.monthDayAbbrev
        )
    } ?: ""
}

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

internal fun VisitEntity.formatTimeSpan(): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> TimeRangeFormatter.formatTimeRange(
            start.startDateTime,
            start.endDateTime
        )

        is ClassStartTime.TbdStart -> ""
    }
}

internal fun VisitEntity.formatEnrollmentTime(
    context: Context
): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateTimeWithZone(start.startDateTime, shortFormat = false)
        is ClassStartTime.TbdStart -> context.getString(R.string.enrollment_time_tbd)
    } ?: ""
}

internal fun VisitEntity.formatZonedDate(): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> TimeZoneLabels.zoneLabel(
            start.startDateTime.toInstant(),
            location.timeZone.id
        )

        is ClassStartTime.TbdStart -> null
    } ?: ""
}

internal fun VisitEntity.getDayOfWeekName(): String {
    return when (val start = dateTime) {
        is ClassStartTime.StartDateTime -> location.timeZone.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault()
        )

        is ClassStartTime.TbdStart -> null
    } ?: ""
}

internal fun VisitDirectionState.Empty.emptyScheduleState(context: Context): ProfileEmptyActionViewItem {
    return ProfileEmptyActionViewItem(
        text = context.getString(R.string.schedule_empty_header),
        subText = "",
        action = ProfileAction.LabeledAction(
            label = context.getString(R.string.profile_schedule_upcoming_empty_button_action_label)
        )
    )
}

internal fun VisitEntity.toUiState(context: Context): PreviousVisitView {
    val secondaryActionState = when (ratingState) {
        is VisitEvent.VisitCancelled -> ActionButtonState.NoVisitAction
        is VisitEvent.VisitDismissed -> ActionButtonState.DismissedAction(context)
        is VisitEvent.VisitReviewed -> ActionButtonState.ReviewedAction(context)
    }

    return PreviousVisitView(
        formattedDate = formatDate(),
        time = formatEnrollmentTime(context),
        enrollmentDate = formatZonedDate(),
        enrollmentDayOfWeek = getDayOfWeekName(),
        dateRangeDurationDescription = formatDuration(),
        dateRangeDuration = formatDuration(true),
        title = name,
        instructor = instructorText(context),
        location = location.name,
        spotReservation = toReservationInfo(),
        actionState = secondaryActionState,
        rating = ratingState,
        timeSpan = formatTimeSpan(),
        dateBodyMetric = MetricsDisplay.displayDate(dateTime),
        timeBodyMetric = MetricsDisplay.displayTimeWithZone(dateTime),
        siteId = location.siteId,
        displayMetrics = findLocation
    )
}

internal fun VisitEntity.toReservationInfo(): SpotReservationView? {
    val details = (details as? BookingDetails.ClassBooking)
    val classInfo = details?.classInfo?.spotReservation ?: return null
    return with(classInfo) {
        SpotReservationView(spotName, spotNumber, reservationId)
    }
}

internal fun VisitEntity.toDetailState(context: Context): UpcomingVisitView {
    val classInfo = (details as? BookingDetails.ClassBooking)?.classInfo
    val waitlistEntity = (classInfo?.waitlistItem ?: WaitlistItem.Placeholder.instance) as? WaitlistItem.Waitlist
    val waitlistPosition = waitlistEntity?.entity?.position ?: 0

    val livestreamInfo = classInfo?.livestreamInfo as? LivestreamInfo.LivestreamLorrenor
    val livestreamUrl = livestreamInfo?.livestreamUrl
    val isLivestreamBooked = classInfo?.waitlistItem != WaitlistItem.Placeholder.instance

    fun actionButtonState(selection: Selection): ActionButtonState {
        return ActionButtonState.StatusVisitAction(
            selection = selection,
            context = context
        )
    }

    val selection: Selection = when (val details = this.details) {
        is BookingDetails.ClassBooking -> details.classInfo.selection
        is BookingDetails.AppointmentBooking -> details.appointmentInfo.selection
    }

    return UpcomingVisitView(
        formattedDate = formatDate(),
        time = formatEnrollmentTime(context),
        enrollmentDate = formatZonedDate(),
        enrollmentDayOfWeek = getDayOfWeekName(),
        dateRangeDurationDescription = formatDuration(),
        dateRangeDuration = formatDuration(true),
        waitlistPosition = if (waitlistPosition > 0) {
            String.format(Locale.getDefault(), "#%1${'$'}d", waitlistPosition)
        } else {
            ""
        },
        title = name,
        instructor = instructorText(context),
        isInstructorPlaceholder = classInfo?.substituteStaff == true,
        location = location.name,
        spotReservation = toReservationInfo(),
        actionState = actionButtonState(selection),
        secondaryActionButton = ActionButtonState.NoVisitAction
    )
}
