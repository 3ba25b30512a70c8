/*
 * Holds what the home screen shows for the user's next visit, combining enrollment, cancellation
 * and spot-reservation states. It adds two time-based flags that compare against the clock on
 * every read, so their values change as time passes and are not part of equality.
 */
package com.weldaza.fma.feature.home.presentation

import app.model.ClassStartTime
import app.model.LivestreamInfo
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import java.time.ZonedDateTime

data class NextVisitState(
    val visitId: Long,
    val type: VisitType,
    val instanceId: Long,
    val contentFormat: LivestreamInfo,
    val name: String,
    val locationId: Long,
    val locationName: String,
    val dateTime: ClassStartTime,
    val siteId: Long,
    val staffImageUrl: String?,
    val enrollmentState: EnrollmentState,
    val cancellationState: VisitCancellationState,
    val spotReservationState: SpotReservationState,
) {
    val hasStarted: Boolean
        get() {
            // Any other kind of start time, such as one without a concrete date, counts as not
            // started.
            val startDateTime = dateTime as? ClassStartTime.StartDateTime
            // The safe calls yield null for a non-dated start, and comparing with true turns that
            // null into false.
            return startDateTime?.startDateTime?.isBefore(ZonedDateTime.now()) == true
        }

    // True once the current time is within 60 minutes of the start time.
    val isPastCheckInCutoff: Boolean
        get() {
            // Without a concrete start date the cutoff is never reached, so this returns false.
            // For a 10:00 start, it returns true from just after 09:00.
            val startDateTime = (dateTime as? ClassStartTime.StartDateTime)?.startDateTime
                ?: return false
            return ZonedDateTime.now().isAfter(startDateTime.minusMinutes(60))
        }
}
