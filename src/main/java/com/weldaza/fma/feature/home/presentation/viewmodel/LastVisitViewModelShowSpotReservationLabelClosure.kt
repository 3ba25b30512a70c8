/*
 * Shows the spot-reservation label exactly when a Reserved state is present; null yields false.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.SpotReservationState

internal object LastVisitViewModelShowSpotReservationLabelClosure : (SpotReservationState.Reserved?) -> Boolean {
    override fun invoke(model: SpotReservationState.Reserved?): Boolean =
        model != null
}
