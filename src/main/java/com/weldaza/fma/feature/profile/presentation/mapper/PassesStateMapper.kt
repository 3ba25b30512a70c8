/*
 * Builds the empty-state item for unavailable passes, with a fixed title and message taken from
 * string resources.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.presentation.PassAvailability
import com.weldaza.fma.feature.profile.presentation.ProfileAction
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem

internal fun PassAvailability.NotAvailable.toPassesState(
    buyEnabled: Boolean,
    context: Context
): ProfileEmptyActionViewItem {
    return ProfileEmptyActionViewItem(
        title = context.getString(R.string.passes_unavailable_title),
        message = context.getString(R.string.passes_unavailable_message),
        actionState = if (buyEnabled) {
            // The buy action appears only when buyEnabled is true; otherwise the item carries
            // NoAction.
            ProfileAction.LabeledAction(context.getString(R.string.buy))
        } else {
            ProfileAction.NoAction
        }
    )
}
