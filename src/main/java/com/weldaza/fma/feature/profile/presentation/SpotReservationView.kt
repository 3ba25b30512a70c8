package com.weldaza.fma.feature.profile.presentation

import android.content.Context
import com.weldaza.bsma.R

/**
 * View model for spot and group related views.
 *
 * @param spotNumber The spot number.
 * @param groupName The group name, or null if there is none.
 */
data class SpotReservationView(
    val spotNumber: String,
    val groupName: String?,
    val iconUrl: String?
) {
    /**
     * Uses the group format only when groupName is non-null. An empty name still takes that path.
     */
    fun formatLabel(context: Context): String {
        return if (groupName != null) {
            context.getString(R.string.label_spot_number_group_name, spotNumber, groupName)
        } else {
            context.getString(R.string.label_spot_number, spotNumber)
        }
    }
}
