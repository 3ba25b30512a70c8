/*
 * Shows the spot reservation label only when a Reserved state is present; null yields false.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.SpotReservationState

internal object NextVisitViewModelShowSpotReservationLabelClosure : (SpotReservationState.Reserved?) -> Boolean {
    override fun invoke(spotReservationLabel: SpotReservationState.Reserved?): Boolean {
        return spotReservationLabel != null
    }
}
