/*
 * Flips the shared select-all flag, then writes its new value into every row flag.
 */
package com.weldaza.fma.core.compose

import androidx.compose.runtime.MutableState

/**
 * Toggles the select-all checkbox and syncs every row state.
 */
internal class StaffPickerDialogStaffPickerDialogClosure5x1x1(
    private val allStaffCheckedState: MutableState<Boolean>,
    private val checkedListState: MutableList<Boolean>,
) : () -> Unit {
    override fun invoke() {
        allStaffCheckedState.value = !allStaffCheckedState.value
        // Reads the flag after flipping, so every row takes the new value.
        checkedListState.replaceAll { allStaffCheckedState.value }
    }
}
