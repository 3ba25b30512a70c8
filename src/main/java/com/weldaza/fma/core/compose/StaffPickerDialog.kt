/*
 * Shows a staff selection dialog: an "all staff" row above a lazily built list, both seeded from
 * an ItemListState. A list of checked flags, one per entry of state.items, and an "all staff" flag
 * are remembered once when the dialog enters composition. Both are handed to the row, list and
 * confirm callbacks, which share them. StaffPickerListItem keeps its own remembered flag and
 * reports only that a toggle happened. For that reason the dialog wraps its content in a key on
 * the "all staff" flag, so that changing the flag rebuilds the rows.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import app.model.StaffEntity

@Composable
fun StaffPickerDialog(
    modifier: Modifier = Modifier,
    state: ItemListState,
    onStaffSelected: (List<StaffEntity>) -> Unit,
    onDismiss: () -> Unit = {}
) {
    val context = LocalContext.current
    // An empty otherItems means nothing was preselected, so the dialog opens with "all staff"
    // ticked and every row checked.
    val noOtherItems = state.otherItems.isEmpty()
    val allStaffCheckedState = remember { mutableStateOf(noOtherItems) }

    // Remembered working copy of the initial selection
    val checkedListState = remember {
        // Example: items [A, B, C] with otherItems [B] gives [false, true, false]; with otherItems
        // empty it gives [true, true, true]. The list is sized from state.items at first
        // composition only. It is a plain list, so writing to it does not trigger recomposition by
        // itself.
        List(state.items.size) { index ->
            noOtherItems || state.otherItems.contains(state.items[index])
        }.toMutableList()
    }

    // An outside dismissal calls onDismiss first and then state.clearSelection.
    AlertDialog(
        modifier = modifier.fillMaxWidth(),
        onDismissRequest = {
            onDismiss()
            state.clearSelection()
        },
        title = {
            dialogTitle()
        },
        text = {
            // Rebuilds the content whenever the "all staff" toggle changes
            key(allStaffCheckedState.value) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The row gets the current flag value, which it remembers only once. Without
                    // the surrounding key it would keep showing its first value after the flag
                    // changes.
                    StaffPickerListItem(
                        itemTitle = stringResource(R.string.all_staff),
                        checkedState = allStaffCheckedState.value,
                        onCheckedChanged = StaffPickerDialogStaffPickerDialogClosure5x1x1(
                            allStaffCheckedState,
                            checkedListState
                        )
                    )
                    // The list content is built from the same shared checked list and flag as the
                    // row above, so both read and write one selection.
                    LazyColumn(
                        content = StaffPickerDialogStaffPickerDialogClosure5x1x2(
                            state,
                            checkedListState,
                            allStaffCheckedState
                        )
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = StaffPickerDialogStaffPickerDialogClosure3x1(
                    checkedListState,
                    context,
                    onStaffSelected,
                    state,
                    onDismiss
                )
            ) {
                confirmButtonText()
            }
        },
        dismissButton = {
            TextButton(onClick = StaffPickerDialogStaffPickerDialogClosure4x1(onDismiss, state)) {
                dismissButtonText()
            }
        },
        containerColor = MaterialTheme.colors.surface,
    )
}

@Composable
internal fun StaffPickerListItem(
    itemTitle: String,
    checkedState: Boolean,
    onCheckedChanged: () -> Unit
) {
    // This flag is seeded from checkedState only on first composition, and later changes to the
    // parameter are ignored. A parent can reset it only by removing the item from composition and
    // adding it back.
    val localCheckedState = remember { mutableStateOf(checkedState) }
    // Tapping anywhere on the row flips the local flag and notifies the caller. The callback
    // carries no value, so the caller must track the new state itself.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                localCheckedState.value = !localCheckedState.value
                onCheckedChanged()
            },
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = itemTitle,
                modifier = Modifier.align(Alignment.CenterStart)
            )
            // The checkbox writes the value it is given instead of toggling, then notifies the
            // caller in the same way as a row tap.
            Checkbox(
                checked = localCheckedState.value,
                onCheckedChange = {
                    localCheckedState.value = it
                    onCheckedChanged()
                },
                modifier = Modifier.align(Alignment.CenterEnd),
                colors = CheckboxDefaults.colors(
                    checkedColor = ThemeColors.accent(),
                    uncheckedColor = ThemeColors.accent(),
                    checkmarkColor = ThemeColors.checkmark(),
                    disabledColor = ThemeColors.disabled(),
                    disabledIndeterminateColor = ThemeColors.disabled()
                )
            )
        }
    }
}
