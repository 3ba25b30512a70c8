/*
 * Reads the reservation's icon URL, giving null when no Reserved state is present.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.SpotReservationState

internal object LastVisitViewModelSpotReservationIconUrlClosure : (SpotReservationState.Reserved?) -> String? {
    override fun invoke(model: SpotReservationState.Reserved?): String? =
        model?.iconUrl
}
