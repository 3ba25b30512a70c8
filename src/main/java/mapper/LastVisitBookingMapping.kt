package mapper

import app.model.VisitReviewEntity
import com.weldaza.fma.feature.home.presentation.LastVisitModel

/** The user's review of a reviewed last visit, to edit. */
fun LastVisitModel.scheduledLastVisitError(): VisitReviewEntity =
    requireNotNull(review) { "The last visit has no review" }

/** The last visit to rate, which has no review yet. */
fun LastVisitModel.notScheduledLastVisitError(): LastVisitModel = this
