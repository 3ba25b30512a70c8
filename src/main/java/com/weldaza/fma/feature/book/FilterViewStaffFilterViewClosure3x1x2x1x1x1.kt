package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import extensions.formatDisplayName

internal class FilterViewStaffFilterViewClosure3x1x2x1x1x1(
  private val staffData: StaffData,
  private val checkedStaffState: List<Boolean>) : @Composable
    LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(
    itemScope: LazyItemScope,
    index: Int,
  ) {
    LocalStaffFilterItem(
        title = staffData.staff[index].formatDisplayName(),
        isChecked = checkedStaffState[index],
        onClick = FilterViewStaffFilterViewClosure3x1x2x1x1x1x1(checkedStaffState, index)
    )
    // Bottom spacing after the last staff item
    if (index == staffData.staff.size - 1) {
      Spacer(Modifier.height(16.dp))
    }
  }
}
