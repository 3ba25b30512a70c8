package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitCancellationState

internal object NextVisitViewModelIsCancellableClosure : (NextVisitState) -> Boolean {
    override fun invoke(visit: NextVisitState): Boolean =
        visit.cancellationState != VisitCancellationState.NOT_CANCELLABLE
}
