package com.weldaza.fma.core.compose

import androidx.compose.runtime.MutableState

/**
 * Toggles one staff row and checks the select-all box when every row is checked.
 */
internal class StaffPickerDialogStaffPickerDialogClosure5x1x2x1x1(
    private val allStaffCheckedState: MutableState<Boolean>,
    private val checkedListState: MutableList<Boolean>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        checkedListState[index] = !checkedListState[index]
        // Recomputed on every toggle, so unchecking any row clears select-all, and checking the
        // last unchecked row sets it.
        allStaffCheckedState.value = checkedListState.all { it }
    }
}
