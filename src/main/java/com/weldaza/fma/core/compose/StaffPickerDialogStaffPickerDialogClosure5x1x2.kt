package com.weldaza.fma.core.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import extensions.formatDisplayName

/**
 * Renders the scrollable list body for the staff picker.
 */
internal class StaffPickerDialogStaffPickerDialogClosure5x1x2(
    private val state: ItemListState,
    private val checkedListState: List<Boolean>,
    private val allStaffCheckedState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val staffList = state.items
        lazyColumn.items(staffList.size) { index ->
            StaffPickerListItemEntry(
                label = staffList[index].formatDisplayName(),
                isChecked = checkedListState[index],
                onToggle = StaffPickerDialogStaffPickerDialogClosure5x1x2x1x1(
                    allStaffCheckedState = allStaffCheckedState,
                    checkedListState = checkedListState,
                    index = index,
                ),
            )
        }
    }
}
