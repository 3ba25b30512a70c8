package com.weldaza.fma.core.compose

/**
 * Signals dismissal to the caller and clears the picker state.
 */
internal class StaffPickerDialogStaffPickerDialogClosure4x1(
    private val onDismiss: () -> Unit,
    private val state: ItemListState,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        // The state is cleared only after the caller has been notified.
        state.reset()
    }
}
