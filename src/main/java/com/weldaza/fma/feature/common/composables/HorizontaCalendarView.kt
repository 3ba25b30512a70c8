package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.util.startOfWeek
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Calendar

/**
 * Two-letter day labels in Sunday-first order, used when the week does not start on Monday.
 */
private val sundayFirstDayNames = listOf(
    R.string.sunday_two_letter_short,
    R.string.monday_two_letter_short,
    R.string.tuesday_two_letter_short,
    R.string.wednesday_two_letter_short,
    R.string.thursday_two_letter_short,
    R.string.friday_two_letter_short,
    R.string.saturday_two_letter_short
)

/**
 * The same labels rotated so the list begins with Monday.
 */
private val mondayFirstDayNames = listOf(
    R.string.monday_two_letter_short,
    R.string.tuesday_two_letter_short,
    R.string.wednesday_two_letter_short,
    R.string.thursday_two_letter_short,
    R.string.friday_two_letter_short,
    R.string.saturday_two_letter_short,
    R.string.sunday_two_letter_short
)

/**
 * Horizontal calendar view that displays a list of dates with their states.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalCalendarView(
    pages: List<Map<LocalDate, DayState>>?,
    pagerState: PagerState,
    onClick: (Int, LocalDate) -> Unit,
) {
    // Reads the weekday on which the current week begins, as returned by startOfWeek, to decide
    // which label order matches the pages.
    val currentDayOfWeek =
        LocalDate.now().startOfWeek().dayOfWeek
    // The day labels follow the first day of the week
    val dayNameResources = when (currentDayOfWeek) {
        // Only a Monday start picks Monday-first labels; any other start day falls back to the
        // Sunday-first list.
        DayOfWeek.MONDAY -> mondayFirstDayNames
        else -> sundayFirstDayNames
    }
    // The labels are resolved once here and shared by every page, so each page's dates must follow
    // this same weekday order.
    val daysOfWeekStringList = dayNameResources.map { stringResource(it) }
    val today = stringResource(R.string.today)
    // Each pager page shows the map at that page index, and a null list gives empty rows; when the
    // list is non-null it needs an entry for every page the pager can show.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
    ) { page ->
        HorizontalCalendarPage(map = pages?.get(page) ?: emptyMap(), daysOfWeekStringList = daysOfWeekStringList, todayString = today) { date ->
            onClick(page, date)
        }
    }
}

@Composable
fun HorizontalCalendarPage(
    map: Map<LocalDate, DayState>,
    daysOfWeekStringList: List<String>,
    todayString: String,
    onClick: (LocalDate) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 16.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Labels pair with entries by iteration position, so the map must iterate in weekday order
        // and hold at most seven entries, or the label lookup throws IndexOutOfBoundsException.
        map.entries.forEachIndexed { index, entry ->
            val dayOfWeekString = daysOfWeekStringList[index]
            val label = labelForDate(entry, todayString, dayOfWeekString)

            HorizontalCalendarDayView(
                date = entry.key,
                dayOfWeek = label,
                state = entry.value) {
                // Only the date is passed up here, and HorizontalCalendarView adds the page index
                // before calling its own onClick.
                onClick(entry.key)
            }
        }
    }
}

/**
 * Returns the "today" text for the entry dated today, and the weekday label for every other entry.
 */
private fun labelForDate(
    entry: Map.Entry<LocalDate, DayState>,
    todayString: String,
    dayOfWeekString: String
): String {
    val calendar = Calendar.getInstance()
    // Converts the current instant to a date in the Calendar's default time zone; if the Wednesday
    // entry is today, its cell shows the today string instead of its weekday label.
    return if (LocalDateTime.ofInstant(calendar.toInstant(), calendar.timeZone.toZoneId()).toLocalDate() == entry.key) {
        todayString
    } else {
        dayOfWeekString
    }
}
