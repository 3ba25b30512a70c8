/*
 * Draws one day cell of a horizontal calendar: a 48dp circle holding the day of month, an optional
 * small dot, and the weekday label below it. The DayState passed in picks the circle fill, both
 * text colours, a border for Selected days and how taps are handled. The caller owns the selection
 * and must pass a new state for the cell to change. Taps on Selected or Disabled days go to
 * onClick, while Marked days only vibrate.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors
import java.time.LocalDate

/**
 * Only the day of month is read from date, and dayOfWeek is shown exactly as given, so the caller
 * formats the weekday label.
 */
@Composable
fun HorizontalCalendarDayView(
    modifier: Modifier = Modifier,
    date: LocalDate,
    dayOfWeek: String,
    state: DayState,
    onClick: () -> Unit = {},
) {
    // This is read in the composable body because CompositionLocal values can't be read inside the
    // plain click lambda that uses it later.
    val hapticFeedback = LocalHapticFeedback.current
    val isMarked = state is DayState.Marked
    val isSelected = state is DayState.Selected

    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        ) {

        // This when has no else branch, so a new DayState subtype won't compile here or in the day
        // text colour until it is handled. Selected and Marked share the surface fill, so only the
        // border sets a Selected day apart.
        val dayCircleBackgroundColor =
            when (state) {
                is DayState.Selected -> MaterialTheme.colors.surface
                is DayState.Marked -> MaterialTheme.colors.surface
                is DayState.Disabled -> ThemeColors.disabledBackground
                is DayState.BookableDay -> MaterialTheme.colors.secondary
            }

        val dayTextColor =
            when (state) {
                is DayState.Selected -> ThemeColors.selectedContent()
                is DayState.Marked -> ThemeColors.markedContent()
                is DayState.Disabled -> ThemeColors.disabledContent()
                is DayState.BookableDay -> MaterialTheme.colors.onSecondary
            }

        // Unlike the day number, the weekday label has only three colours. Any state other than
        // BookableDay and Marked, Selected included, gets the disabled content colour.
        val dayOfWeekTextColor =
            if (state is DayState.BookableDay) {
                ThemeColors.selectedContent()
            } else if (isMarked) {
                ThemeColors.markedContent()
            } else {
                ThemeColors.disabledContent()
            }

        // The order matters: the fill is painted first and the border is drawn over it. The click
        // modifiers come after the size, so the tap area is the whole 48dp box.
        val dayCircleModifier =
            Modifier
                .height(48.dp)
                .width(48.dp)
                .background(color = dayCircleBackgroundColor, shape = CircleShape)
                // add Selected border
                .then(
                    if (isSelected) Modifier.border(1.dp, ThemeColors.selectedBorder(), CircleShape) else
                        Modifier
                )
                // Selected and disabled days forward clicks to onClick
                .then(
                    if (isSelected || state is DayState.Disabled) Modifier.clickable{ onClick() } else Modifier
                )
                // Marked days only give haptic feedback, without a ripple
                .then(if (isMarked) {
                    // composed gives this modifier its own composition scope, so remember can keep
                    // one MutableInteractionSource per cell across recompositions.
                    Modifier.composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress) },
                        )
                    }
                } else {
                    Modifier
                })

        Box(
            modifier = dayCircleModifier,
            contentAlignment = Alignment.Center,
            ) {
            Text(
                text = "${date.dayOfMonth}",
                modifier = Modifier
                    .align(Alignment.Center),
                style = MaterialTheme.typography.body1.copy(
                    color = dayTextColor,
                    fontWeight = FontWeight.Medium,
                )
            )

            // show dot indicator when the state has one
            if (state.hasIndicator()) {
                // The parent Box centres this 35dp tall child (32dp of padding plus the 3dp dot).
                // It therefore starts 6.5dp from the top, and the dot sits between 38.5dp and
                // 41.5dp, under the day number.
                Box(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .size(3.dp)
                        .clip(CircleShape)
                        .background(dayTextColor),
                )
            }
        }
        // The label lies outside the circle, 8dp below it, so taps on it never reach the circle's
        // click handlers.
        Text(
            text = dayOfWeek,
            modifier = Modifier
                .padding(top = 8.dp),
            style = MaterialTheme.typography.body2.copy(
                color = dayOfWeekTextColor,
            ),
        )
    }
}
