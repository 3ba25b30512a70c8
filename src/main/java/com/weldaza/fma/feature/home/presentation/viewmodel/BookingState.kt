package com.weldaza.fma.feature.home.presentation.viewmodel

import app.model.VisitReviewEntity
import com.weldaza.fma.feature.home.presentation.LastVisitModel

/** What rating the last visit leads to: editing the user's review of it, or rating it for the first time. */
sealed class BookingState {
    /**
     * Posted when the last visit has a bookingId; holds the review to edit.
     */
    data class Scheduled(val review: VisitReviewEntity) : BookingState()
    data class Booked(val visit: LastVisitModel) : BookingState()
}
