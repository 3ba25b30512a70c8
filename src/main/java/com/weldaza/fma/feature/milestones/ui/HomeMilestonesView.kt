/*
 * Draws a sideways-scrolling row of milestone cards: two animated count cards (total classes and
 * classes this month), a latest-achievement badge card and a view-all card. HomeMilestonesView
 * takes plain counts and optional dates, turns each date into a "since" subtitle and sends each
 * card tap to one of two navigation callbacks with a fixed position index and string key. Each
 * count card animates its number from zero toward the given count and again whenever the count
 * changes. Two private helpers pick the count cards' background and text colours from the current
 * MaterialTheme secondary colour.
 */
package com.weldaza.fma.feature.milestones.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.milestones.presentation.components.AchievementBadge
import java.time.LocalDate

/**
 * Positions 0 to 3 follow the card order in the row. Cards 0, 1 and 3 call goToAchievements, and
 * card 2 calls goToAchievementTakeOver, so both callbacks must accept the same position and key
 * scheme.
 */
@Composable
fun HomeMilestonesView(
    modifier: Modifier = Modifier,
    totalClassCount: Int,
    firstClassDate: LocalDate?,
    classesThisMonth: Int,
    startOfMonth: LocalDate?,
    latestAchievement: Int,
    goToAchievements: (position: Int, selectedBadgeKey: String) -> Unit,
    goToAchievementTakeOver: (position: Int, selectedBadgeKey: String) -> Unit,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.achievements_title),
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 24.dp,
                    bottom = 12.dp,
                ),
            style = MaterialTheme.typography.h6.copy(
                color = ThemeColors.primaryText,
                fontSize = 18.sp
            ),
        )

        // Every card has a fixed height and the count cards a fixed 140dp width, so the row
        // scrolls sideways instead of shrinking cards. The scroll state is remembered, so the
        // offset holds across recompositions.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The subtitle is null whenever formatDate returns null; the "since" string is then
            // never built and the card shows an empty bottom label.
            HomeAchievementCountCard(
                textLabel = stringResource(id = R.string.total_classes),
                subtitle = DateRangeFormatter.formatDate(
                    firstClassDate,
                    DateFormats.monthYear()
                )?.let {
                    stringResource(id = R.string.since_date, it)
                },
                count = totalClassCount,
                onClick = {
                    goToAchievements(0, "total-classes")
                }
            )
            // Every count except exactly 1 takes the plural label, so 0 gives the plural form, 1
            // the singular and 5 the plural. The choice uses two separate string resources, not
            // pluralStringResource.
            val textLabel = if (classesThisMonth != 1) {
                stringResource(id = R.string.classes_this_month_plural)
            } else {
                stringResource(id = R.string.classes_this_month_singular)
            }
            // Same shape as the total card, but the start-of-month date uses the abbreviated
            // month-day-year format, not month-year.
            HomeAchievementCountCard(
                textLabel = textLabel,
                subtitle = DateRangeFormatter.formatDate(
                    startOfMonth,
                    DateFormats.monthDayYearAbbrev()
                )?.let {
                    stringResource(id = R.string.since_date, it)
                },
                count = classesThisMonth,
                onClick = {
                    goToAchievements(1, "classes-this-month")
                }
            )
            HomeLatestAchievementCard(
                count = latestAchievement,
                onClick = {
                    goToAchievementTakeOver(2, "last-achievement")
                }
            )
            HomeMilestonesViewAllCard(
                onClick = {
                    goToAchievements(3, "view-all")
                }
            )
        }
    }
}

/**
 * The count is laid out in a top box and the two labels are anchored to the bottom, all inside a
 * 140dp square with 16dp padding, which leaves 108dp for content. Colours come from
 * getPrimaryCardColor and getPrimaryCardTextColor, so the card follows the theme's secondary
 * colour.
 */
@Composable
fun HomeAchievementCountCard(
    modifier: Modifier = Modifier,
    textLabel: String,
    subtitle: String?,
    count: Int,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .width(140.dp)
            .height(140.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(getPrimaryCardColor())
            .padding(16.dp)
    ) {
        // Starts at 0 and is only changed by the effect below, so the first frame always shows 0
        // whatever count is passed.
        var animatedCount by remember { mutableIntStateOf(0) }
        val animatedValue by animateIntAsState(
            targetValue = animatedCount,
            animationSpec = tween(
                durationMillis = 2000,
                easing = FastOutSlowInEasing
            ),
            label = "animateIntAsState"
        )
        val textColor = getPrimaryCardTextColor()

        // The effect is keyed on count, so it runs once after the first composition and again each
        // time count changes. It sets the target, and animateIntAsState then tweens from the
        // current shown value over 2000ms. Example: count 12 climbs 0 to 12; if it later becomes
        // 15, it climbs 12 to 15, not from 0.
        LaunchedEffect(count) {
            animatedCount = count
        }

        // Top Section: Count
        Box(
            modifier = Modifier
                .height(60.dp)
                .wrapContentWidth()
                .align(Alignment.TopStart)
        ) {
            Text(
                text = animatedValue.toString(),
                color = textColor,
                fontSize = 44.sp,
                fontWeight = FontWeight(500)
            )
        }

        Column(
            modifier = Modifier.align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top Label
            Text(
                text = textLabel,
                style = MaterialTheme.typography.caption.copy(color = textColor)
            )

            // Bottom Label
            Text(
                text = subtitle ?: "",
                style = MaterialTheme.typography.overline.copy(
                    color = textColor.copy(alpha = 0.8f),
                    letterSpacing = 0.4.sp
                )
            )
        }
    }
}

/**
 * The single count is used twice: as the badge text and as the quantity and format argument of the
 * plural subtitle. The badge is always drawn in its achieved state.
 */
@Composable
fun HomeLatestAchievementCard(
    modifier: Modifier = Modifier,
    count: Int,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .width(140.dp)
            .height(140.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(
                if (MaterialTheme.colors.primary == Color.White) {
                    ThemeColors.cardBackground
                } else {
                    MaterialTheme.colors.primary
                }
            )
            .padding(start = 6.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // Top Section: Badge
        AchievementBadge(
            text = count.toString(),
            modifier = Modifier.align(Alignment.TopStart),
            badgeSize = 64.dp,
            isAchieved = true
        )

        // The extra 10dp start padding offsets the box's smaller 6dp start padding, so the labels
        // sit 16dp in, like the count cards' labels.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top Label
            Text(
                text = stringResource(id = R.string.last_achievement),
                style = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onPrimary,
                )
            )

            // Bottom Label
            Text(
                text = pluralStringResource(
                    id = R.plurals.plural_pos_series_classes_titlecase,
                    count = count,
                    count
                ),
                style = MaterialTheme.typography.overline.copy(
                    color = MaterialTheme.colors.onPrimary.copy(alpha = 0.8f),
                    letterSpacing = 0.4.sp,
                ),
            )
        }
    }
}

/**
 * No width is set, so the card is as wide as its text and icon plus 12dp padding on each side. The
 * 70dp cap on the text makes longer translations wrap instead of widening the card.
 */
@Composable
fun HomeMilestonesViewAllCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .height(140.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(ThemeColors.cardBackground)
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = R.string.view_all),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .widthIn(max = 70.dp),
                style = MaterialTheme.typography.caption.copy(color = ThemeColors.primaryText)
            )
            // The 3dp padding sits inside the 20dp size, so the chevron draws in a 14dp area. The
            // content description reuses the view-all string, so screen readers announce the same
            // words as the label.
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_light),
                contentDescription = stringResource(id = R.string.view_all),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(20.dp)
                    .padding(3.dp),
                tint = ThemeColors.iconTint
            )
        }
    }
}

/**
 * If the theme's secondary equals the default secondary, the neutral card background is used; any
 * custom secondary colour fills the card instead.
 */
@Composable
private fun getPrimaryCardColor(): Color {
    return if (MaterialTheme.colors.secondary == ThemeColors.defaultSecondary()) ThemeColors.cardBackground else MaterialTheme.colors.secondary
}

/**
 * Uses the same test as getPrimaryCardColor so the text colour always matches the background
 * picked: onSurface on the neutral card background, onSecondary on a custom secondary.
 */
@Composable
private fun getPrimaryCardTextColor(): Color {
    return if (MaterialTheme.colors.secondary == ThemeColors.defaultSecondary()) MaterialTheme.colors.onSurface else MaterialTheme.colors.onSecondary
}
