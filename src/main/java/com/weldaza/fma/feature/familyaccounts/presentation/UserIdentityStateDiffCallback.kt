/*
 * Drives list diffing for user rows: two rows are the same item when their userId matches, and
 * only a change in isSelected marks a row as changed.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import androidx.recyclerview.widget.DiffUtil

class UserIdentityStateDiffCallback : DiffUtil.ItemCallback<UserIdentityState>() {

    override fun areItemsTheSame(oldItem: UserIdentityState, newItem: UserIdentityState): Boolean =
        oldItem.userId == newItem.userId

    /**
     * Only isSelected is compared, so a change to names, initials or image URL alone does not
     * count as a content change.
     */
    override fun areContentsTheSame(
        oldItem: UserIdentityState,
        newItem: UserIdentityState
    ): Boolean = oldItem.isSelected == newItem.isSelected

    override fun getChangePayload(oldItem: UserIdentityState, newItem: UserIdentityState): Any? =
        if (oldItem.isSelected != newItem.isSelected) {
            "selection_changed"
        } else {
            null
        }
}
