/*
 * Builds one list row per staff item, pairing each item's display name with the checked flag at
 * the same index. Each row gets its own toggle handler, which holds that index along with the
 * shared select-all and row flags.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import extensions.displayName

/**
 * Renders the scrollable list body for the staff picker.
 */
internal class StaffPickerDialogStaffPickerDialogClosure5x1x2(
    private val state: ItemListState,
    private val checkedListState: MutableList<Boolean>,
    private val allStaffCheckedState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val staffList = state.items
        // The row count comes from items, so checkedListState must be at least as long as items,
        // or indexing fails.
        lazyColumn.items(staffList.size) { index ->
            StaffPickerListItem(
                itemTitle = staffList[index].displayName,
                checkedState = checkedListState[index],
                onCheckedChanged = StaffPickerDialogStaffPickerDialogClosure5x1x2x1x1(
                    allStaffCheckedState = allStaffCheckedState,
                    checkedListState = checkedListState,
                    index = index,
                ),
            )
        }
    }
}
