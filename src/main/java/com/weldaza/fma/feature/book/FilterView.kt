/*
 * Shows a staff filter sheet with a titled header and close button, a scrollable list of staff
 * rows, and Clear and Apply buttons. One list of checked flags, seeded from which entries of
 * staffData.staffList appear in selectedStaff, is shared with every row and read back on Apply.
 * Clear resets the flags and flips a key so the rows are rebuilt with the reset values. Results
 * leave only through onCancel, which carries no selection, or onApply, which carries the checked
 * staff.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import app.model.StaffEntity

@Composable
fun StaffFilterView(
    modifier: Modifier = Modifier,
    staffData: StaffData,
    onCancel: () -> Unit = {},
    onApply: (List<StaffEntity>) -> Unit = {},
) {
    // Its value means nothing by itself. Only the change matters, because each flip gives the key
    // below a new value.
    val clearTrigger = remember { mutableStateOf(false) }

    // This plain list runs parallel to staffList by index, so flag i belongs to staffList[i]. It
    // sits inside remember with no keys, so it is built only on first composition, and writing to
    // it does not itself cause recomposition. For example, staffList [A, B, C] with selectedStaff
    // [B] gives [false, true, false].
    val checkedStaffState = remember {
        List(staffData.staffList.size) {
            staffData.selectedStaff.contains(staffData.staffList[it])
        }.toMutableList()
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(
                fraction = if (staffData.staffList.size > 7) {
                    0.75f
                }else {
                    // Height grows by 0.06 of the available height per row on a 0.27 base. So 3
                    // rows give 0.27 + 0.18 = 0.45, 7 rows give 0.69, and an empty list gives
                    // 0.27. Above 7 rows the branch above caps it at 0.75.
                    0.27f + 0.06f * staffData.staffList.size
                }
            ),
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight(),
        ) {
            BottomSheetHandle(Modifier.align(Alignment.CenterHorizontally))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 20.dp),
                    text = stringResource(id = R.string.menu_filter),
                    style = MaterialTheme.typography.h6.copy(
                        color = MaterialTheme.colors.onSurface,

                        fontWeight = FontWeight(590)
                    ),
                )
                TextButton(
                    onClick = { onCancel() },
                ) { Icon(Icons.Default.Close, contentDescription = null) }
            }
            Divider()
            // weight(1f) gives the list whatever height is left between the two dividers, so the
            // header and buttons stay visible and the list scrolls.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Column {
                    FilterHeaderListItem(
                        modifier = Modifier.padding(16.dp),
                        title = stringResource(R.string.staff),
                    )
                    // Re-keyed on every clear so the rows are rebuilt with the reset state
                    key(clearTrigger.value) {
                        LazyColumn {
                            // There is one item per staff index, and each item receives the whole
                            // staffData, the shared flag list and its index.
                            items(
                                staffData.staffList.size,
                                itemContent = { FilterViewStaffFilterViewClosure3x1x2x1x1x1(staffData, checkedStaffState).invoke(this, it) },
                            )
                        }
                    }
                }
                // This uses the same threshold as the height cap, so the fade appears only when
                // the sheet is capped and rows can be hidden. It overlays the bottom 32dp of the
                // list, fading into the surface colour.
                if (staffData.staffList.size > 7) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp)
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(Color.Transparent, MaterialTheme.colors.surface)
                                )
                            )
                            .align(Alignment.BottomCenter)
                    )
                }
            }

            Divider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Clear only resets the local flags and does not call onApply, so the caller's
                // selection stays unchanged until Apply is pressed.
                TextButton(
                    modifier = Modifier
                        .border(
                            BorderStroke(
                                width = 1.dp,
                                color = ThemeColors.outline
                            ),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .background(MaterialTheme.colors.surface)
                        .weight(1f),
                    onClick = { clearTrigger.value = !clearTrigger.value
                        checkedStaffState.replaceAll { false }
                        }
                ) {
                    Text(text = "Clear", color = ThemeColors.outline)
                }
                // The loop walks the indices in order, so the result keeps staffList order. With
                // nothing checked, onApply receives an empty list.
                BrandButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 12.dp),
                    onClick = {
                        val applyList = arrayListOf<StaffEntity>()
                        for (i in 0..<staffData.staffList.size) {
                            if (checkedStaffState[i]) {
                                applyList.add(staffData.staffList[i])
                            }
                        }
                        onApply(applyList)
                    }
                ) {
                    Text(text = "Apply")
                }
            }
        }
    }
}
