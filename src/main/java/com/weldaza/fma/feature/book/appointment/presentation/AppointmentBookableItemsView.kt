/*
 * Chooses what the appointment-booking list shows for a given SchedulingState: a loading view
 * while idle or waiting for staff availability, an error view whose text and refresh action depend
 * on the error message, or a lazy list of schedule items grouped by date. In the Schedule state
 * the date map can be narrowed to one selected date. With no selected date, each date gets a
 * sticky header. Otherwise one plain header is drawn inside the first row. Any other state renders
 * nothing.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.weldaza.bsma.R
import com.weldaza.fma.feature.book.LoadingView
import com.weldaza.fma.feature.common.composables.EmptyErrorIcons
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState
import com.weldaza.fma.feature.common.composables.EmptyListItemView
import com.weldaza.fma.feature.common.composables.ListHeaderView
import com.weldaza.fma.model.ScheduleItem

import app.dateformat.DateRangeFormatter
import app.dateformat.DateFormats

import java.time.LocalDate

import logging.Logger

import app.schedule.SchedulingState

/**
 * stickyHeader inside the LazyColumn is an experimental foundation API, so the opt-in is needed
 * for this function to compile.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppointmentBookableItemsView(
    modifier: Modifier = Modifier,
    status: SchedulingState,
    // If non-null, we only show appointments of this date
    selectedDate: LocalDate? = null,
    listState: LazyListState,
    locationTimeZoneId: String?,
    showStaffName: Boolean,
    onItemClick: (item: ScheduleItem) -> Unit,
    onRefresh: () -> Unit
) {
    return when (status) {
        is SchedulingState.Idle, is SchedulingState.StaffAvailability -> LoadingView()
        is SchedulingState.Error -> {
            // The raw error message is logged before it is mapped to user-facing text, so an
            // unknown code stays visible in logs even though it shows the generic header.
            Logger.log(status.message.toString())
            // These are declared without values, and every branch of the when below must assign
            // all four exactly once, so Kotlin's definite-assignment check catches a branch that
            // forgets one.
            val header: String
            val icon: EmptyErrorIcons
            val actionLabel: String?
            val action: (() -> Unit)?
            when (status.message) {
                "ONLY_FOR_MEMBERS" -> {
                    header = stringResource(R.string.service_only_available_for_members)
                    icon = EmptyErrorIcons.Block
                    actionLabel = null
                    action = null
                }

                "HOLIDAY" -> {
                    header = stringResource(R.string.service_unavailable_on_holiday)
                    icon = EmptyErrorIcons.Block
                    actionLabel = null
                    action = null
                }

                else -> {
                    // Any other message, including null, lands here. This is the only error case
                    // that offers a refresh button wired to onRefresh.
                    header = stringResource(R.string.generic_error_message_header)
                    icon = EmptyErrorIcons.EmptyErrorIcon
                    actionLabel = stringResource(R.string.refresh)
                    action = onRefresh
                }
            }
            EmptyErrorView(
                state = EmptyErrorViewState(
                    header = header,
                    icon = icon,
                    actionLabel = actionLabel,
                    action = action
                ),
                modifier = Modifier.fillMaxSize()
            )
        }

        is SchedulingState.Schedule -> {
            // Sticky per-date headers are used only when the whole schedule is shown; with a
            // single selected date a plain header is used instead.
            val showStickyHeader = selectedDate == null
            // If provided a date to show, filter other dates
            val mapToUse = status.scheduleItemsList.let {
                if (selectedDate != null) {
                    // A selected date missing from the schedule still gives a one-entry map whose
                    // value is null. That map passes the isNotEmpty check below, and the forEach
                    // then skips the entry.
                    mapOf(
                        selectedDate to it[selectedDate]
                    )
                } else {
                    it.toMap()
                }
            }

            // Only a map with no entries at all reaches the empty-state view in the else branch.
            if (mapToUse.isNotEmpty()) {
                LazyColumn(
                    state = listState
                ) {
                    // item -> date (local date), scheduleItemsPerDate (list of ScheduleItems)
                    mapToUse.forEach { (date, scheduleItemsPerDate) ->
                        if (scheduleItemsPerDate == null) {
                            // A null list for a date contributes nothing, neither header nor rows.
                            return@forEach
                        }

                        if (showStickyHeader) {
                            // The date label stays pinned at the top while that date's rows scroll
                            // beneath it.
                            stickyHeader {
                                ListHeaderView(
                                    modifier = Modifier.background(MaterialTheme.colors.surface),
                                    text = DateFormats.weekdayMonthAbbrevDay().format(date)
                                )
                            }
                        }

                        // A date with an empty list still gets one item, so the user sees that the
                        // day has no bookable times instead of the date silently disappearing.
                        if (scheduleItemsPerDate.isEmpty()) {
                            item {
                                if (!showStickyHeader) {
                                    // This branch runs only when selectedDate is non-null, because
                                    // showStickyHeader is false only then, so the header shows
                                    // that date.
                                    ListHeaderView(text = selectedDate?.format(DateFormats.weekdayMonthAbbrevDay()).toString())
                                }
                                EmptyListItemView(
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    message = stringResource(R.string.bookable_times_empty_message_header)
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        } else {
                            // The lambda parameter is the row index within this date's list.
                            items(scheduleItemsPerDate.size) {
                                // With 3 items, index 2 is last. It gets no divider and is
                                // followed by an 8dp gap before the next date.
                                val isLastItem = scheduleItemsPerDate.size - 1 == it
                                // The header is drawn inside the first row's item rather than as
                                // its own item, so it scrolls away with the rows.
                                if (!showStickyHeader && it == 0) {
                                    ListHeaderView(text = selectedDate?.format(DateFormats.weekdayMonthAbbrevDay()).toString())
                                }
                                // The time range is formatted in the location's time zone. The
                                // staff subtitle appears only when showStaffName is true and the
                                // item has staff.
                                AppointmentBookableItemView(
                                    title = DateRangeFormatter.formatDateTimeRangeWithFormatter(
                                        scheduleItemsPerDate[it].localStartDateTime,
                                        scheduleItemsPerDate[it].localEndDateTime,
                                        timeZoneId = locationTimeZoneId
                                    ).toString(),
                                    subtitle = if (showStaffName) scheduleItemsPerDate[it].staff?.name else null,
                                    showDivider = !isLastItem,
                                    onClick = { onItemClick(scheduleItemsPerDate[it]) }
                                )
                                if (isLastItem) {
                                    Spacer(modifier = Modifier.height(8.dp))
                                }
                            }
                        }
                    }
                }
            } else {
                // No results found
                Logger.log("No results found")
                // This empty state has no action, unlike the generic error, so no refresh is
                // offered.
                EmptyErrorView(
                    state = EmptyErrorViewState(
                        header = stringResource(R.string.bookable_times_empty_message_header),
                        icon = EmptyErrorIcons.Block,
                    ),
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        else -> Unit
    }
}
