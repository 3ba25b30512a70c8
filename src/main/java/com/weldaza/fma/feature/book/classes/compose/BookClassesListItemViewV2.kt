/*
 * Draws one row of a class-booking list in Jetpack Compose, along with a shimmer placeholder that
 * has the same layout. The ComposeView extension puts the row inside a view-based screen by
 * setting its content under BmaTheme. The row reads a ClassEntity and builds a left block and an
 * optional status chip at the end. The left block holds an avatar, the name with an optional
 * livestream icon, a start-time line, then either a cancelled label or an instructor/resource
 * line, and finally a full/waitlist note. The enabled flag controls clickability, every text
 * colour, the avatar alpha and whether the chip appears; the show* flags only choose which
 * optional parts are drawn.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.fma.core.compose.Avatar
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.Shimmer
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.book.BookingStatus
import com.weldaza.fma.feature.book.BookingStatusChip

import com.weldaza.bsma.R

import instructor.InstructorDisplay

import app.model.BookingStatus as BookabilityState
import app.model.ClassEntity
import app.model.ClassResource
import app.model.ClassStartTime
import app.model.LivestreamInfo
import app.model.StaffAssignment
import app.model.formatWaitTime
import app.model.waitMinutes

import app.dateformat.DateRangeFormatter
import app.dateformat.DateFormats
import app.dateformat.TimeZoneLabels

/**
 * Each call replaces the view's whole composition with a row for the given class. showResourceName
 * and showSubstituteInRed are passed by name, so their order differs from the composable's
 * parameter list without mixing them up.
 */
fun ComposeView.inflate(
    classEntity: ClassEntity,
    enabled: Boolean,
    showDivider: Boolean,
    showDuration: Boolean,
    showInstructorName: Boolean,
    showSubstituteInRed: Boolean,
    showResourceName: Boolean,
    onClick: () -> Unit
) {
    setContent {
        // Wraps the row in BmaTheme, so it is composed under that theme when hosted inside a
        // ComposeView.
        BmaTheme {
            BookClassesListItemViewV2(
                classEntity = classEntity,
                enabled = enabled,
                showDivider = showDivider,
                showDuration = showDuration,
                showInstructorName = showInstructorName,
                showResourceName = showResourceName,
                showSubstituteInRed = showSubstituteInRed,
                onClick = onClick
            )
        }
    }
}

/**
 * The outer Column takes the caller's modifier; the top Row has a weighted left block, so the
 * booking chip is pushed to the end edge and the left texts shrink to make room for it.
 */
@Composable
fun BookClassesListItemViewV2(
    modifier: Modifier = Modifier,
    classEntity: ClassEntity,
    enabled: Boolean,
    showDivider: Boolean,
    showDuration: Boolean,
    showInstructorName: Boolean,
    showResourceName: Boolean,
    showSubstituteInRed: Boolean,
    onClick: () -> Unit
) {
    // A disabled row gets no clickable modifier at all, so it takes no clicks and shows no ripple.
    val itemModifier = if (enabled) modifier.clickable { onClick() } else modifier

    // Holds the MaterialTheme object itself; only its typography is read below, while colours come
    // from ThemeColors.
    val colors = MaterialTheme
    // When disabled, primary and secondary text both fall back to the same disabledText colour, so
    // the row looks uniformly greyed.
    val primaryText = if (enabled) ThemeColors.primaryText else ThemeColors.disabledText
    val secondaryText = if (enabled) ThemeColors.secondaryText else ThemeColors.disabledText
    // Decides three things further down: whether the substitute chip appears, whether the
    // instructor name may turn red, and the 2dp gap before that name.
    val isSub = classEntity.instructor is StaffAssignment.Substitute

    Column(
        modifier = itemModifier
            .fillMaxWidth()
            .background(ThemeColors.cardBackground)
    ) {
        // 16dp padding on every side around the content; the divider sits below this Row, so it is
        // not indented.
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.weight(1f)
            ) {
                // Disabled rows draw the avatar at half alpha. When showInstructorName is false,
                // the instructor image is not looked up and an empty URL is passed; orEmpty also
                // turns a null image URL into an empty string.
                Avatar(
                    modifier = if (enabled) Modifier else Modifier.alpha(0.5f),
                    type = Avatar.ImageAvatar(
                        imageUrl = if (showInstructorName) InstructorDisplay.displayInstructorImageUrl(classEntity.instructor).orEmpty() else "",
                        imageSize = 40.dp
                    )
                )

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row {
                        // The icon is shown for every contentFormat except LivestreamNone, so any
                        // livestream variant gets it.
                        if (classEntity.contentFormat !is LivestreamInfo.LivestreamNone) {
                            Icon(
                                painter = painterResource(R.drawable.ic_livestream),
                                contentDescription = stringResource(R.string.virtual_class_icon_description),
                                modifier = Modifier.padding(top = 4.dp, end = 8.dp),
                                tint = primaryText
                            )
                        }
                        // The class name wraps to at most two lines and is cut with an ellipsis
                        // after that.
                        Text(
                            text = classEntity.name,
                            style = colors.typography.body1.copy(
                                color = primaryText,
                                fontWeight = FontWeight.Medium
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }

                    // As a when expression with no else branch, this compiles only because
                    // TbdStart and StartDateTime cover every ClassStartTime case.
                    val startLine = when (classEntity.dateTime) {
                        is ClassStartTime.TbdStart ->
                            stringResource(R.string.time_to_be_determined)
                        is ClassStartTime.StartDateTime -> {
                            // The branch has already checked the type; the explicit cast is what
                            // gives access to startDateTime.
                            val start = classEntity.dateTime as ClassStartTime.StartDateTime
                            // The time is formatted without a zone, because the zone label is
                            // appended separately just below.
                            var timeStr = DateRangeFormatter.formatZonedDateTimeWithZone(
                                start.startDateTime,
                                DateFormats.shortTime(),
                                showTimeZone = false
                            ).toString()
                            // If no label is available for this date-time, the time string stays
                            // as formatted with nothing appended.
                            val tzAbbrev = TimeZoneLabels.timeZoneLabel(start.startDateTime)
                            if (tzAbbrev != null) {
                                // The label is added with the space resource on both sides of it,
                                // so a trailing space follows the label.
                                timeStr = timeStr + stringResource(R.string.space) + tzAbbrev +
                                    stringResource(R.string.space)
                            }
                            // waitMinutes is computed once here and reused in the check below.
                            val waitMinutes = classEntity.waitMinutes()
                            // The duration part (space, dot divider, space, formatted wait time)
                            // is added only when showDuration is set and waitMinutes is above
                            // zero; zero or negative values add nothing.
                            if (showDuration && waitMinutes > 0) {
                                timeStr = timeStr + stringResource(R.string.space) +
                                    stringResource(R.string.dot_divider) +
                                    stringResource(R.string.space) +
                                    classEntity.formatWaitTime()
                            }
                            timeStr
                        }
                    }
                    // The start line uses body2 at a fixed 13sp and, unlike the name, has no line
                    // limit.
                    Text(
                        text = startLine,
                        modifier = Modifier.padding(top = 4.dp),
                        style = colors.typography.body2.copy(
                            color = primaryText,
                            fontSize = 13.sp
                        )
                    )

                    // A Closed class shows only the cancelled label in this slot, so instructor,
                    // resource and substitute chip are all hidden for it.
                    if (classEntity.bookabilityState is BookabilityState.Closed) {
                        Row(
                            modifier = Modifier.padding(top = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The cancelled colour applies only when enabled; disabled rows use
                            // disabledText like everything else.
                            Text(
                                text = stringResource(R.string.class_cancelled),
                                style = colors.typography.caption.copy(
                                    color = if (enabled) ThemeColors.cancelledText() else ThemeColors.disabledText
                                )
                            )
                        }
                    } else {
                        val instructorName = InstructorDisplay.displayInstructorName(classEntity.instructor)
                        // Only a ClassResource.ResourceInfo gives a name; any other resource kind
                        // leaves resourceName null.
                        val resourceName = (classEntity.resource as? ClassResource.ResourceInfo)?.name

                        // The row appears only when at least one part will really be drawn.
                        // Example: showInstructorName true with a null name and showResourceName
                        // false gives no row, so the substitute chip is not shown either.
                        if ((showInstructorName && instructorName != null) || (showResourceName && resourceName != null)) {
                            Row(
                                modifier = Modifier.padding(top = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The chip depends only on isSub, not on showInstructorName, so a
                                // substitute class with just the resource name shown still gets
                                // the chip.
                                if (isSub) {
                                    // Disabled rows halve the chip background alpha instead of
                                    // switching to a separate colour.
                                    val bgColor = if (enabled) ThemeColors.chipBackground() else ThemeColors.chipBackground().copy(alpha = 0.5f)
                                    val subText = stringResource(R.string.profile_schedule_substitute_label)
                                    Text(
                                        text = subText,
                                        modifier = Modifier
                                            .background(bgColor, RoundedCornerShape(4.dp))
                                            .padding(horizontal = 6.dp, vertical = 1.dp),
                                        style = colors.typography.caption.copy(
                                            color = primaryText
                                        )
                                    )
                                }

                                // Red is used only when the class has a substitute and the caller
                                // asked for it; this colour applies to the instructor name alone,
                                // never to the resource.
                                val summaryColor = if (isSub && showSubstituteInRed) ThemeColors.redText() else ThemeColors.secondaryText

                                if (showInstructorName && instructorName != null) {
                                    // Disabled state wins over summaryColor, so a disabled
                                    // substitute row never shows red.
                                    Text(
                                        text = instructorName,
                                        modifier = if (isSub) Modifier.padding(start = 2.dp) else Modifier,
                                        style = colors.typography.caption.copy(
                                            color = if (!enabled) ThemeColors.disabledText else summaryColor
                                        )
                                    )
                                }
                                if (showResourceName && resourceName != null) {
                                    // The dot divider is drawn only when both the instructor and
                                    // the resource are shown, so a single part never has a stray
                                    // separator.
                                    if (showInstructorName && instructorName != null) {
                                        val dotDivider = stringResource(R.string.dot_divider)
                                        Text(
                                            text = dotDivider,
                                            modifier = Modifier.padding(horizontal = 4.dp),
                                            style = colors.typography.caption.copy(color = secondaryText)
                                        )
                                    }
                                    // The resource name is kept to one line with an ellipsis,
                                    // while the instructor name has no line limit.
                                    Text(
                                        text = resourceName,
                                        style = colors.typography.caption.copy(color = secondaryText),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                }
                            }
                        }
                    }

                    // Pending gives the waitlist wording and Full the plain full wording; every
                    // other state, Closed included, adds no line here.
                    val closedText = when (classEntity.bookabilityState) {
                        is BookabilityState.Pending -> stringResource(R.string.class_is_full_waitlist)
                        is BookabilityState.Full -> stringResource(R.string.class_is_full)
                        else -> null
                    }
                    closedText?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(top = 4.dp),
                            style = colors.typography.caption.copy(color = secondaryText)
                        )
                    }
                }
            }

            // Disabled rows never show the status chip, even when the class is booked or
            // waitlisted.
            if (enabled) {
                // Map the class's bookability state to the status shown by BookingStatusChip
                val domainStatus = when (val bs = classEntity.bookabilityState) {
                    is BookabilityState.Booked -> if (bs.checkedIn) BookingStatus.CheckedIn else BookingStatus.Booked
                    is BookabilityState.Waitlisted -> BookingStatus.WaitList(position = bs.waitlistPosition)
                    else -> null
                }
                // Booked becomes CheckedIn or Booked depending on checkedIn, and Waitlisted
                // carries its waitlist position; any other state maps to null, so no chip is
                // composed.
                domainStatus?.let {
                    BookingStatusChip(
                        modifier = Modifier.padding(start = 8.dp),
                        state = it
                    )
                }
            }
        }

        // The divider is the last child of the outer Column, full width and outside the 16dp
        // padding.
        if (showDivider) {
            ListItemDivider()
        }
    }
}

/**
 * Draws a loading placeholder shaped like the real row: a 40dp circle where the avatar goes and
 * three rounded bars for the text lines, with no click handling and no chip.
 */
@Composable
fun BookClassesShimmerListItemViewV2(showDivider: Boolean) {
    val shimmerShape = RoundedCornerShape(24.dp)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            Row(modifier = Modifier.weight(1f)) {
                Column {
                    Shimmer(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .fillMaxWidth()
                    )
                }
                // Only start padding is applied here, giving the same 16dp gap after the avatar as
                // the real row.
                Column(modifier = Modifier.padding(start = 16.dp)) {
                    // The bars get narrower from top to bottom, filling 100%, 60% and 40% of the
                    // column width, with 2dp spacers between them.
                    Shimmer(
                        modifier = Modifier
                            .height(21.dp)
                            .fillMaxWidth(),
                        shape = shimmerShape
                    )
                    Spacer(modifier = Modifier.size(2.dp))
                    Shimmer(
                        modifier = Modifier
                            .height(20.dp)
                            .fillMaxWidth(0.6f),
                        shape = shimmerShape
                    )
                    Spacer(modifier = Modifier.size(2.dp))
                    Shimmer(
                        modifier = Modifier
                            .height(16.dp)
                            .fillMaxWidth(0.4f),
                        shape = shimmerShape
                    )
                }
            }
        }
        // Uses the same divider as the real row, so placeholders and loaded rows line up in a
        // list.
        if (showDivider) {
            ListItemDivider()
        }
    }
}
