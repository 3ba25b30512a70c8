package com.weldaza.fma.feature.home.presentation

import app.model.VisitReviewEntity
import java.time.ZonedDateTime

/**
 * The last visit card's visit: a class or an appointment the user attended, with their review of it when they
 * wrote one, and its performance metrics once they are loaded.
 */
data class LastVisitModel(
    val id: Long,
    val visitType: VisitType,
    val appointmentId: Long,
    val name: String,
    val siteId: Long,
    val startDateTime: ZonedDateTime?,
    val timestamp: Long,
    val image: String?,
    val staffFullName: String,
    val review: VisitReviewEntity?,
    val spotReservationState: SpotReservationState,
    val metricCount: Long = 0L,
    val metricLabel: String? = null,
) {
    /** The id of the user's review of this visit, null while they have not reviewed it. */
    val bookingId: Long?
        get() = review?.reviewId

    /**
     * Null for every spotReservationState other than Reserved, so one null check tells a reserved
     * spot from none.
     */
    fun asSpotReservation(): SpotReservationState.Reserved? = spotReservationState as? SpotReservationState.Reserved
}

/** What the last visit card's secondary action hands on: the visit with its metrics. */
typealias HomeLastVisitAction = LastVisitModel
