/*
 * Renders a labeled row for picking an appointment start time. A title sits on the left. On the
 * right is a tappable field that shows the selected time in short-time format and opens a dropdown
 * of candidate times. Expansion is held in one remembered Boolean state: tapping the field flips
 * it, dismissing the menu clears it, and the same state object goes to the menu content builder
 * along with the time list and the callback. When disabled, the field has no background or arrow,
 * its text uses the disabled color, taps do nothing and no menu is composed.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors
import app.dateformat.DateFormats
import java.time.LocalDateTime

/**
 * If selectedTime is omitted, LocalDateTime.now() is evaluated on every call, so the displayed
 * time follows the clock at each recomposition. The view itself never changes selectedTime; it
 * only formats and shows it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StartTimeView(
    modifier: Modifier = Modifier,
    title: String = "",
    selectedTime: LocalDateTime = LocalDateTime.now(),
    listOfTimes: List<LocalDateTime> = listOf(),
    enabled: Boolean = true,
    onTimeSelected: (LocalDateTime) -> Unit = { _ -> }
) {

    // The MutableState object is kept apart from the delegated var so this exact instance can be
    // handed to the menu content builder below, since the by-delegate alone exposes only the
    // Boolean value.
    val expandedState = remember { mutableStateOf(false) }
    var expanded by expandedState

    Box(
        modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .padding(
                    horizontal = 0.dp,
                    vertical = 16.dp
                )
                .align(Alignment.CenterStart),
            text = title,
            style = MaterialTheme.typography.body1.copy(
                color = ThemeColors.primaryTextColor(),
                fontWeight = FontWeight.SemiBold
            )
        )

        // Because onExpandedChange is a no-op, expanded changes only through the field's clickable
        // and the menu's onDismissRequest.
        ExposedDropdownMenuBox(
            modifier = Modifier.align(Alignment.CenterEnd),
            expanded = expanded,
            onExpandedChange = { /* toggled by the field's clickable below */ }
        ) {
            // Clip comes before background and clickable, so both the fill and the press
            // indication get the 4dp rounded corners.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        color = if (enabled) {
                            ThemeColors.fieldBackgroundColor()
                        } else {
                            Color.Transparent
                        }
                    ).clickable(
                        onClick = {
                            if (enabled) {
                                // The clickable stays attached even when disabled, so this check
                                // is what stops a disabled field from opening.
                                expanded = !expanded
                            }
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 0.dp,
                        bottom = 8.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = DateFormats.shortTime().format(selectedTime),
                        style = MaterialTheme.typography.body1.copy(
                            color = if (enabled) {
                                ThemeColors.primaryTextColor()
                            } else {
                                ThemeColors.disabledTextColor()
                            }
                        )
                    )

                    // Besides the grey text and transparent background, a disabled field is also
                    // marked by the missing arrow.
                    if (enabled) {
                        Icon(
                            imageVector = Icons.Outlined.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.padding(
                                end = 8.dp
                            ),
                            tint = ThemeColors.iconColor()
                        )
                    }
                }
            }

            // When disabled, the menu is not composed at all, so nothing shows even if expanded is
            // still true; expanded is not reset here.
            if (enabled) {
                ExposedDropdownMenu(
                    modifier = Modifier.exposedDropdownSize(matchTextFieldWidth = true),
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                    content = AppointmentStartTimeViewStartTimeViewClosure2x2x4(listOfTimes, onTimeSelected, expandedState),
                )
            }
        }
    }
}
