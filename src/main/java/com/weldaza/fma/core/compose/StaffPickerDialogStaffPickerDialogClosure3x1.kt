package com.weldaza.fma.core.compose

import android.content.Context
import android.widget.Toast
import app.model.StaffEntity
import com.weldaza.bsma.R

/**
 * Confirms selection, filters to the selected entries, and notifies the caller.
 */
internal class StaffPickerDialogStaffPickerDialogClosure3x1(
    private val checkedListState: List<Boolean>,
    private val context: Context,
    private val onStaffSelected: (List<StaffEntity>) -> Unit,
    private val state: ItemListState,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val selectedStaff = mutableListOf<StaffEntity>()
        // Flags are paired with items by position, so checkedListState must follow state.items'
        // order and be no longer than it, or indexing fails.
        checkedListState.forEachIndexed { index, isChecked ->
            if (isChecked) selectedStaff.add(state.items[index])
        }
        // With nothing checked, a hint is shown and the method returns without calling back or
        // dismissing, so the dialog stays open.
        if (selectedStaff.isEmpty()) {
            Toast.makeText(context, R.string.please_select_item, Toast.LENGTH_SHORT).show()
            return
        }
        // Selecting every entry is reported as an empty list
        val normalizedSelection = if (selectedStaff.size == state.items.size) {
            emptyList()
        } else {
            selectedStaff
        }
        onStaffSelected(normalizedSelection)
        // Close the dialog after selection
        onDismiss()
        state.reset()
    }
}
