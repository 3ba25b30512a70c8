package com.weldaza.fma.feature.profile.presentation

import app.model.VisitEntity
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection

/**
 * Visit state for a single [VisitEntityDirection].
 */
sealed class VisitDirectionState(val direction: VisitEntityDirection) {

    /**
     * Has an upcoming, recent or history class depending on the direction
     */
    data class Available(
        val entity: VisitEntity,
        var primaryActionLoading: Boolean = false,
        var secondaryActionLoading: Boolean = false,
        val availableDirection: VisitEntityDirection,
    ) : VisitDirectionState(availableDirection)

    /**
     * No visit for the given direction
     */
    data class Empty(
        val emptyDirection: VisitEntityDirection,
    ) : VisitDirectionState(emptyDirection)
}
