package k3

import com.mindbodyonline.domain.apiModels.VisitCancelModel
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState

/** The gateway's answer about cancelling a visit as the state the class detail acts on; null when it tells nothing. */
object VisitCancellationMapper {
    /**
     * Order matters. Already cancelled wins over every other flag.
     */
    fun map(model: VisitCancelModel): VisitCancellationState? = when {
        model.isCancelled == true -> VisitCancellationState.VISIT_ALREADY_CANCELLED
        model.canCancel == false -> VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
        // An unknown canCancel gives null even when isLateCancel is set.
        model.canCancel == null -> null
        // A null or false isLateCancel counts as early.
        model.isLateCancel == true -> VisitCancellationState.LATE_CANCELLABLE
        else -> VisitCancellationState.EARLY_CANCELLABLE
    }
}
