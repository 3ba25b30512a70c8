/*
 * Preformatted strings and button states for one upcoming class visit, ready for display; the spot
 * reservation part may be null.
 */
package com.weldaza.fma.feature.profile.presentation

import actions.ActionButtonState

data class UpcomingVisitView(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val timeZoneName: String,
    val duration: String,
    val durationDescription: String,
    val waitlistPosition: String,
    val className: String,
    val staffName: String,
    val substituteStaff: Boolean,
    val locationName: String,
    val spotReservationView: SpotReservationView?,
    val primaryActionButtonState: ActionButtonState,
    val secondaryActionButton: ActionButtonState,
)
