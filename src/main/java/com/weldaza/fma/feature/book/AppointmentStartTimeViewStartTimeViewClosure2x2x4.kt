/*
 * Builds the body of a dropdown menu of start times. Each entry of listOfTimes becomes one menu
 * item that shows the time in short-time format. Its click handler is built from the callback, the
 * list, the entry's index and the expanded state.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weldaza.fma.core.compose.theme.textColor
import app.dateformat.DateFormats
import java.time.LocalDateTime

internal fun AppointmentStartTimeViewStartTimeViewClosure2x2x4(
    listOfTimes: List<LocalDateTime>,
    onTimeSelected: (LocalDateTime) -> Unit,
    expanded: MutableState<Boolean>,
): @Composable() (ColumnScope.() -> Unit) = @Composable {
    // Items keep the order of the list, and an empty list produces a menu with no items.
    listOfTimes.forEachIndexed { index, time ->
        DropdownMenuItem(
            onClick = AppointmentStartTimeViewStartTimeViewClosure2x2x4x1x1(
                onTimeSelected,
                listOfTimes,
                index,
                expanded,
            ),
            content = {
                Text(
                    text = DateFormats.shortTime().format(time),
                    style = MaterialTheme.typography.body1.copy(color = textColor()),
                )
            },
        )
    }
}
