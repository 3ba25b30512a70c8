/*
 * Draws the appointment header in one column: name, full date, time range, and for an existing
 * appointment a confirmed or requested line.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dateformat.DateFormats
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The appointment's service name, its day and time range (in the studio's time zone), and whether it is confirmed. */
@Composable
fun AppointmentHeaderView(
    modifier: Modifier = Modifier,
    name: String = "",
    startTime: LocalDateTime = LocalDateTime.now(),
    duration: Int = 0,
    isNewAppointment: Boolean = true,
    isConfirmed: Boolean = false,
    tzid: String = "",
) {
    // An empty or unknown zone id makes ZoneId.of throw, so the zone is null and the time line
    // shows no zone id.
    val zone = runCatching { ZoneId.of(tzid) }.getOrNull()
    // Formats the given local date-time as is; the zone is used only as a label, not to convert
    // the time.
    val day = startTime.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL))
    // The end time is the start plus the duration in minutes. For example, a 9:00 start with 45
    // minutes shows a range ending at 9:45 in the short time format.
    val times = DateFormats.shortTime().format(startTime) + " - " +
        DateFormats.shortTime().format(startTime.plusMinutes(duration.toLong()))
    Column(modifier = modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
        Text(
            text = name,
            style = MaterialTheme.typography.h6.copy(color = ThemeColors.primaryTextColor(), fontWeight = FontWeight.SemiBold)
        )
        Text(
            text = day,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.body1.copy(color = ThemeColors.textColor())
        )
        // With a valid zone, its id follows the range, separated by a space.
        Text(
            text = zone?.let { "$times ${it.id}" } ?: times,
            style = MaterialTheme.typography.body1.copy(color = ThemeColors.textColor())
        )
        // A new appointment has no booking status yet, so the status line appears only for
        // existing ones.
        if (!isNewAppointment) {
            Text(
                text = stringResource(id = if (isConfirmed) R.string.appointment_confirmed else R.string.appointment_requested),
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.body2.copy(color = ThemeColors.secondaryTextColor())
            )
        }
    }
}
