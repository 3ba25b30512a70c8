/*
 * Renders one row of a class-booking list with Jetpack Compose, plus a shimmer placeholder row
 * laid out the same way for use while data loads. The real row has three parts. A left time column
 * is chosen by the class's start-time variant. A middle column shows the name, the instructor, a
 * cancelled or full message and the spaces left. A trailing chip shows the user's own booking
 * state. The `enabled` flag gates click handling and the chip, and it switches every text and icon
 * tint to the disabled colour. Both composables take `showDivider` and add a divider under the row
 * when it is true.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.Shimmer
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.book.BookingStatus
import com.weldaza.fma.feature.book.BookingStatusChip
import app.model.BookingStatus as ClassBookingStatus
import app.model.ClassEntity
import app.model.ClassStartTime
import app.model.StaffAssignment
import app.model.LivestreamInfo
import app.model.remainingSpaces
import app.model.waitMinutes
import app.model.formatWaitTime
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import app.dateformat.TimeZoneLabels
import extensions.displayName

/**
 * Each show flag turns one piece of the row on or off independently. `onClick` is only wired when
 * `enabled` is true, so a disabled row renders fully but does not react to taps.
 */
@Composable
internal fun BookClassesListItemView(
    modifier: Modifier = Modifier,
    classEntity: ClassEntity,
    showDuration: Boolean,
    showClassCapacity: Boolean,
    showSubstituteInRed: Boolean,
    showInstructorName: Boolean,
    enabled: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    // `clickable` is appended after the caller's modifier, so the tap area covers whatever size
    // and padding the caller set. The `fillMaxWidth` added below stretches that area across the
    // full width.
    val itemModifier = if (enabled) {
        modifier.clickable(onClick = onClick)
    } else {
        modifier
    }

    Column(
        modifier = itemModifier.fillMaxWidth()
    ) {
        // `SpaceBetween` pushes the booking chip to the end edge. The inner row's `weight(1f)`
        // takes all remaining width, so the chip keeps its natural size and long class names wrap
        // instead of overlapping it.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Time Column
                Column(modifier = Modifier.widthIn(min = 100.dp)) {
                    // The start-time variant decides the column's contents. A concrete start gets
                    // a time line, an optional zone line and an optional wait line. A TBD start
                    // gets only a fixed placeholder string.
                    when (val startTime = classEntity.dateTime) {
                        is ClassStartTime.StartDateTime -> {
                            // Only the short time pattern is used here. The zone is shown
                            // separately on the next line when `TimeZoneLabels` provides one, so
                            // the time line stays compact.
                            val time = DateRangeFormatter.formatZonedDateTimeWithZone(
                                startTime.startDateTime, DateFormats.shortTime(), false
                            )
                            Text(
                                text = time.toString(),
                                style = MaterialTheme.typography.body1.copy(
                                    color = if (enabled) ThemeColors.primaryText else ThemeColors.disabledText,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                            // A null label means no zone line is drawn, and the wait text, if any,
                            // moves up directly under the time.
                            val zoneLabel = TimeZoneLabels.zoneLabel(startTime.startDateTime)
                            if (zoneLabel != null) {
                                Text(
                                    text = zoneLabel,
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = MaterialTheme.typography.body1.copy(
                                        color = if (enabled) ThemeColors.primaryText else ThemeColors.disabledText,
                                        fontWeight = FontWeight.Medium
                                    )
                                )
                            }

                            // The wait text needs both the `showDuration` flag and a positive
                            // minute count. For example, a `waitMinutes` of 0 or less hides the
                            // line even when `showDuration` is true.
                            val waitMinutes = classEntity.waitMinutes()
                            if (showDuration && waitMinutes > 0) {

                                Text(
                                    text = classEntity.formatWaitTime(),
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = MaterialTheme.typography.body2.copy(
                                        color = if (enabled) ThemeColors.accentText() else ThemeColors.disabledText,
                                    )
                                )
                            }
                        }

                        is ClassStartTime.TbdStart -> {
                            // The TBD branch uses the same style as a concrete time, so both
                            // variants line up in the list. It never shows a zone or wait line.
                            Text(
                                text = stringResource(R.string.enrollment_time_tbd),
                                style = MaterialTheme.typography.body1.copy(
                                    color = if (enabled) ThemeColors.primaryText else ThemeColors.disabledText,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                    }
                }

                // Class Info Column
                Column {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Any content format other than `LivestreamNone` counts as virtual and
                        // gets the livestream icon before the name. The icon's end padding keeps
                        // it off the text.
                        if (classEntity.contentFormat !is LivestreamInfo.LivestreamNone) {
                            Icon(
                                painter = painterResource(R.drawable.ic_livestream),
                                contentDescription = stringResource(R.string.virtual_class_icon_description),
                                modifier = Modifier.padding(top = 4.dp, end = 8.dp),
                                tint = if (enabled) ThemeColors.primaryText else ThemeColors.disabledText
                            )
                        }
                        // The name is limited to two lines with an ellipsis, so a long title
                        // cannot push the instructor and status lines far down.
                        Text(
                            text = classEntity.name,
                            style = MaterialTheme.typography.body1.copy(
                                color = if (enabled) ThemeColors.primaryText else ThemeColors.disabledText,
                                fontWeight = FontWeight.Medium
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A `Closed` state is treated as cancelled. It suppresses the instructor
                        // subtitle and shows the cancelled message in its place.
                        val isClassCancelled = classEntity.bookabilityState is ClassBookingStatus.Closed
                        // The subtitle ends up null in three cases: the class is cancelled, the
                        // instructor is hidden by the flag, or the assignment is `NoPreference`.
                        // Later lines check this null to decide whether to prefix a separator.
                        val subtitle: String? = if (isClassCancelled || !showInstructorName) {
                            null
                        } else {
                            when (val instructorEntity = classEntity.instructor) {
                                is StaffAssignment.Named -> instructorEntity.staff.displayName

                                is StaffAssignment.Substitute -> {
                                    // Only when `showSubstituteInRed` is true is the name wrapped
                                    // in the substitute string resource. Otherwise a substitute
                                    // reads exactly like a named instructor.
                                    if (showSubstituteInRed) {
                                        stringResource(
                                            R.string.staff_substitute,
                                            instructorEntity.staff.displayName,
                                        )
                                    } else {
                                        instructorEntity.staff.displayName
                                    }
                                }

                                StaffAssignment.NoPreference -> null
                            }
                        }
                        if (subtitle != null) {
                            // The substitute colour applies under the same two conditions as the
                            // wrapped label, so the marked text and the colour always appear
                            // together. All other instructors use the accent colour.
                            val instructorTextColor =
                                if (classEntity.instructor is StaffAssignment.Substitute &&
                                    showSubstituteInRed
                                ) {
                                    ThemeColors.substituteText()
                                } else {
                                    ThemeColors.accentText()
                                }
                            Text(
                                text = subtitle,
                                modifier = Modifier.padding(top = 4.dp),
                                style = MaterialTheme.typography.body2.copy(
                                    color = if (enabled) instructorTextColor else ThemeColors.disabledText
                                )
                            )
                        }
                        // Cancelled and full are checked in this order and are mutually exclusive,
                        // so a `Closed` class never shows the full message. They share the Row
                        // with the subtitle, which is why the messages get a separator prefix.
                        if (isClassCancelled) {
                            val classCancelledText = stringResource(R.string.class_cancelled)
                            // Separator after the instructor text shown just before it
                            val cancelledSubtitle =
                                if (subtitle != null) {
                                    " | $classCancelledText"
                                } else {
                                    // With no subtitle before it, the message stands alone without
                                    // a leading separator. For example, with the instructor
                                    // hidden, the line reads just the cancelled text.
                                    classCancelledText
                                }
                            Text(
                                text = cancelledSubtitle,
                                modifier = Modifier.padding(top = 4.dp),
                                style = MaterialTheme.typography.body2.copy(
                                    color = if (enabled) ThemeColors.cancelledText() else ThemeColors.disabledText
                                )
                            )
                        } else if (classEntity.bookabilityState is ClassBookingStatus.Full) {
                            // Reached only for a `Full` state that is not `Closed`. The message
                            // follows the same separator rule as the cancelled text, but uses the
                            // accent colour instead of the cancelled colour.
                            val classFullText = stringResource(R.string.class_full)
                            val enrollmentMessage =
                                if (subtitle != null) {
                                    " | $classFullText"
                                } else {
                                    classFullText
                                }
                            Text(
                                text = enrollmentMessage,
                                modifier = Modifier.padding(top = 4.dp),
                                style = MaterialTheme.typography.body2.copy(
                                    color = if (enabled) ThemeColors.accentText() else ThemeColors.disabledText
                                )
                            )
                        }
                    }
                    if (showClassCapacity) {
                        // The remaining count comes from the booking state, so a state that cannot
                        // report spaces would show no capacity line here.
                        val remainingSpaces = classEntity.bookabilityState.remainingSpaces
                        // Negative counts are clamped to 0. For example, -3 becomes 0, which then
                        // produces no text, never "-3 spots".
                        val spacesLeft = if (remainingSpaces < 0) {
                            0
                        } else {
                            remainingSpaces
                        }
                        val spacesText =
                            if (classEntity.bookabilityState is ClassBookingStatus.Pending) {
                                val waitlistLabel = stringResource(R.string.class_spots_available_waitlist)
                                waitlistLabel
                            } else {
                                // When no spaces are left, the line is omitted rather than showing
                                // a zero count.
                                if (spacesLeft <= 0) {
                                    null
                                } else {
                                    // The count is passed twice. The first picks the plural form
                                    // and the second fills the format argument, so 1 and 3 can
                                    // read differently in the resource.
                                    pluralStringResource(
                                        R.plurals.class_spots_available,
                                        spacesLeft,
                                        spacesLeft,
                                    )
                                }
                            }
                        if (spacesText != null) {
                            Text(
                                text = spacesText,
                                modifier = Modifier.padding(top = 4.dp),
                                style = MaterialTheme.typography.body2.copy(
                                    color = if (enabled) ThemeColors.accentText() else ThemeColors.disabledText
                                )
                            )
                        }
                    }
                }
            }

            // The chip is omitted entirely for disabled rows, not just tinted. Disabled rows
            // therefore never show booked or waitlist state.
            if (enabled) {
                // `Booked` splits on `checkedIn` into two chip states. `Waitlisted` carries its
                // position into the chip. Every other booking state maps to null and shows no
                // chip.
                val bookingStatus = when (val status = classEntity.bookabilityState) {
                    is ClassBookingStatus.Booked -> {
                        if (status.checkedIn) {
                            BookingStatus.CheckedIn
                        } else {
                            BookingStatus.Booked
                        }
                    }
                    is ClassBookingStatus.Waitlisted -> {
                        BookingStatus.WaitList(status.waitlistPosition)
                    }
                    else -> null
                }
                if (bookingStatus != null) {
                    // The start padding keeps the chip off the info columns that fill the weighted
                    // space before it.
                    BookingStatusChip(
                        modifier = Modifier.padding(start = 8.dp),
                        state = bookingStatus
                    )
                }
            }
        }
        // The divider sits inside the outer Column, so it falls within the clickable area and
        // spans the full width.
        if (showDivider) {
            ListItemDivider()
        }
    }
}

/**
 * The placeholder row mirrors the real row's two nested Rows and padding, so swapping one for the
 * other does not shift the list. It has no click handling and no chip.
 */
@Composable
internal fun BookClassesShimmerListItemView(
    showDivider: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Two bars stand in for the time and zone lines. The width fractions apply to the
                // width available to this column, not to the whole screen.
                Column(modifier = Modifier.padding(end = 8.dp)) {
                    Shimmer(
                        Modifier
                            .fillMaxWidth(0.16f)
                            .height(16.dp)
                    )
                    // The 8.dp gaps between bars roughly match the spacing of the real text lines.
                    Spacer(modifier = Modifier.size(8.dp))
                    Shimmer(
                        Modifier
                            .fillMaxWidth(0.1f)
                            .height(16.dp)
                    )
                }
                // Three bars of differing widths stand in for the name, instructor and spaces
                // lines of the real info column.
                Column(modifier = Modifier.padding(start = 16.dp)) {
                    Shimmer(
                        Modifier
                            .fillMaxWidth(0.6f)
                            .height(16.dp)
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    Shimmer(
                        Modifier
                            .fillMaxWidth(0.2f)
                            .height(16.dp)
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    Shimmer(
                        Modifier
                            .fillMaxWidth(0.34f)
                            .height(16.dp)
                    )
                }
            }
        }
        // Follows the same divider rule as the real row, so placeholder and loaded rows separate
        // the same way.
        if (showDivider) {
            ListItemDivider()
        }
    }
}
