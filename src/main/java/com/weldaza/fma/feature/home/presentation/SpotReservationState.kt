/*
 * Describes whether a visit has a reserved spot and builds its display label from string
 * resources.
 */
package com.weldaza.fma.feature.home.presentation

import android.content.Context
import com.weldaza.bsma.R

sealed class SpotReservationState {
    abstract val iconUrl: String?

    object Unassigned : SpotReservationState() {
        override val iconUrl: String? = null
    }

    data class Reserved(
        val spotNumber: String,
        val groupName: String?,
        override val iconUrl: String?,
        val isConfirmed: Boolean,
    ) : SpotReservationState()

    /**
     * A reserved spot "12" with group "A" uses the spot-and-group format. With no group name it
     * falls back to the spot-only format, and an unassigned spot has no label.
     */
    fun getLabel(context: Context): String? = when (this) {
        is Reserved -> groupName?.let { groupName ->
            context.getString(R.string.label_spot_number_group_name,
                spotNumber,
                groupName)
        } ?: context.getString(R.string.label_spot_number, spotNumber)

        Unassigned -> null
    }
}
