/*
 * Draws one row of the lazy staff filter list: the staff member's display name with a checkbox
 * whose state is read from checkedStaffState at the same index, plus extra space after the final
 * row.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import extensions.displayName

internal class FilterViewStaffFilterViewClosure3x1x2x1x1x1(
  private val staffData: StaffData,
  private val checkedStaffState: MutableList<Boolean>) {
  @Composable
  fun invoke(
    itemScope: LazyItemScope,
    index: Int,
  ) {
    // Both lists are indexed by the same row index, so checkedStaffState must be at least as long
    // as staffList or this read throws.
    FilterListItem(
        title = staffData.staffList[index].displayName,
        checkedState = checkedStaffState[index],
        onCheckedChanged = FilterViewStaffFilterViewClosure3x1x2x1x1x1x1(checkedStaffState, index)
    )
    // Bottom spacing after the last staff item
    if (index == staffData.staffList.size - 1) {
      Spacer(Modifier.height(16.dp))
    }
  }
}
