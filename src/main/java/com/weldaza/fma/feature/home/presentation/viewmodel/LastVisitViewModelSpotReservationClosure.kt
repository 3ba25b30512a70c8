/*
 * Extracts the Reserved spot-reservation state from a model, yielding null for any other state or
 * when the state itself is null.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.LastVisitModel
import com.weldaza.fma.feature.home.presentation.SpotReservationState

internal object LastVisitViewModelSpotReservationClosure : (LastVisitModel) -> SpotReservationState.Reserved? {
    override fun invoke(model: LastVisitModel): SpotReservationState.Reserved? =
        (model.spotReservationState as? SpotReservationState.Reserved)
}
