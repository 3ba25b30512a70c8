/*
 * Renders a scrollable list of classes, each marked as booked or failed.
 * MultipleClassBookingDetailsView turns every ClassData into a name, a start time formatted in the
 * given zone and its first message. ClassDetailsListItemView then draws these as one row. A
 * non-empty message selects the failure icon and adds red error text below the row; otherwise the
 * row shows the success icon.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.model.ClassData
import com.weldaza.fma.model.ClassDescription
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Formatter for [ClassData] time in class booking item.
 */
private val dateTimeFormatter = DateTimeFormatter.ofPattern("EEE, MMM dd h:mm a")

/**
 * Sample class that failed to book.
 */
private val classOutsideBookingWindow = ClassData().apply {
    classDescription = ClassDescription().apply {
        name = "Burn Bootcamp"
    }
    startDateTime = Date(2023, 10, 18, 12, 30)
    // A non-empty messages list is what makes an item render as failed, and only its first entry
    // is displayed.
    messages = listOf("Outside of the booking window")
}

/**
 * Has no messages, so its item takes the success path with no error text.
 */
private val upcomingClass = ClassData().apply {
    classDescription = ClassDescription().apply {
        name = "Burn Bootcamp"
    }
    startDateTime = Date(2023, 10, 25, 12, 30)
}

/**
 * Sample list of booked classes.
 */
private val sampleClasses: ArrayList<ClassData> = arrayListOf(
    classOutsideBookingWindow,
    upcomingClass
)

/**
 * Single item in a list of classes.
 * [name]: name of the class, [dateTime]: time of the book item, [failedMessage]: should be empty if the class was booked correctly
 */
@Composable
private fun ClassDetailsListItemView(modifier: Modifier = Modifier, name: String, dateTime: String, failedMessage: String? = null) {
    // The outer column stacks the header row above the optional error text, so the message spans
    // the full item width.
    Column(
        modifier = modifier
            .padding(vertical = 12.dp)
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the name and time column to the start and the status icon to the far
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name,
                    style = MaterialTheme.typography.body1.copy(
                        color = ThemeColors.textPrimary(),
                        fontWeight = FontWeight.Medium
                    )
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = dateTime,
                        modifier = Modifier.padding(top = 4.dp),
                        style = MaterialTheme.typography.body2.copy(
                            color = ThemeColors.textSecondary()
                        )
                    )
                }
            }
            // The icon box is centered vertically against the text column, whatever its height.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Null and "" both count as success. The same test guards the error text below, so
                // the icon and the message always agree.
                if (!failedMessage.isNullOrEmpty()) {
                    failureIcon(32.dp)
                } else {
                    successIcon(size = 32.dp)
                }
            }
        }
        if (!failedMessage.isNullOrEmpty()) {
            Text(
                text = failedMessage,
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.body2.copy(
                    color = ThemeColors.textError()
                )
            )
        }
    }
}

/**
 * List of classes formatted by successfully booked/failed bookings
 * [list]: the list of ClassData classes, [locationZoneId]: the zone id used to show the class times
 */
@Composable
fun MultipleClassBookingDetailsView(modifier: Modifier = Modifier, list: ArrayList<ClassData>, locationZoneId: ZoneId) {
    // LazyColumn composes only the visible rows, so long booking lists stay cheap to draw.
    LazyColumn(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
    ) {
        // Items are addressed by index and read from the list when each row is composed.
        items(list.size) { index ->
            val classData = list[index]
            // The time goes Date to Instant to a ZonedDateTime in locationZoneId, so it shows
            // venue-local time rather than device time. For example, 17:30 UTC with
            // America/New_York in daylight time renders as 1:30 PM. A null anywhere in the chain
            // yields an empty string. A null or empty messages list gives a null failedMessage,
            // which renders as success.
            ClassDetailsListItemView(
                name = classData.classDescription?.name.orEmpty(),
                dateTime = classData.startDateTime?.toInstant()?.atZone(locationZoneId)?.format(dateTimeFormatter).orEmpty(),
                failedMessage = classData.messages?.firstOrNull()
            )
        }
    }
}
