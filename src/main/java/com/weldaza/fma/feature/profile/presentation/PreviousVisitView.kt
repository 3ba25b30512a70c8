/*
 * Holds display-ready data for one past visit: formatted date, time, zone and duration strings,
 * class, staff and location names, action button and rating state. The spot reservation and
 * appointment metrics are nullable, so a visit may lack either.
 */
package com.weldaza.fma.feature.profile.presentation

import metrics.AppointmentMetrics
import actions.ActionButtonState

data class PreviousVisitView(
    val startDate: String,
    val startTime: String,
    val timeZone: String,
    val timeZoneName: String,
    val duration: String,
    val durationDescription: String,
    val className: String,
    val staffName: String,
    val locationName: String,
    val spotReservationView: SpotReservationView?,
    val actionButtonState: ActionButtonState,
    val ratingState: VisitEvent,
    val displayDurationInMinutes: String,
    val metricsDisplayDate: String,
    val metricsDisplayTimeWithZone: String,
    val siteId: Long,
    val visitMetricsEntity: AppointmentMetrics?
)
