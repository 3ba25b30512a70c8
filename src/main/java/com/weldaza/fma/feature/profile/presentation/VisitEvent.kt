/*
 * Parcelable outcomes of a visit: reviewed with a rating, cancelled, or dismissed, so they can be
 * passed between Android components.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.model.Rating2

sealed class VisitEvent : Parcelable {

    @Parcelize
    data class VisitReviewed(val rating: Rating2) : VisitEvent()

    @Parcelize
    object VisitCancelled : VisitEvent()

    @Parcelize
    object VisitDismissed : VisitEvent()
}
