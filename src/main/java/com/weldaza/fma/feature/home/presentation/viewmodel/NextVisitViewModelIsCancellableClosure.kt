/*
 * Predicate over a visit: every cancellation state except
 * CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE yields true, and that one state alone yields
 * false.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState

internal object NextVisitViewModelIsCancellableClosure : (NextVisitState) -> Boolean {
    override fun invoke(visit: NextVisitState): Boolean =
        visit.cancellationState != VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
}
