/*
 * Reads filter, bookable-time and calendar state as Compose state through `observeAsState`. Two
 * local flags let the toolbar ask for the staff sheet or the date picker; effects at the end act
 * on them. A day picked in the date picker goes to `calendarViewModel.selectDate`. The resulting
 * `selectedDate` drives the pager effect, the list and the refresh request.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.schedule.SchedulingState
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.common.composables.HorizontalCalendarView
import java.time.LocalDate

/**
 * The bookable times screen: the toolbar (date picker, staff filter), the strip of weeks to pick a day (v3 list)
 * and the times of the chosen day, or of the requested days.
 */
internal fun AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1(
    fragment: AppointmentBookableItemsFragment,
    view: ComposeView
): @Composable () -> Unit = {
    val showStaffPicker = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showFilter = fragment.filterViewModel.filterEnabled.observeAsState(false).value
    val showStaffName = fragment.filterViewModel.filterActive.observeAsState(false).value
    val status = fragment.bookableTimesViewModel.state.observeAsState(SchedulingState.Idle).value
    val selectedDate = fragment.calendarViewModel.selectedDate.observeAsState().value
    val weeks = fragment.calendarViewModel.weeks.observeAsState().value
    val isListV3 = DevelopmentFlags.APPOINTMENT_BOOKABLE_TIMES_LIST_V3.isEnabled
    val pagerState = rememberPagerState(initialPage = fragment.calendarViewModel.selectedWeek) { weeks?.size ?: 0 }

    AppointmentBookableItemsLayout(
        // The toolbar class is called as itself: its composable invoke has no function-type bridge
        toolbar = {
            AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x1(
                fragment, showFilter, showStaffPicker, view, showDatePicker
            ).invoke()
        }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // When the flag is off there is no week strip, and the list gets a null date.
            if (isListV3) {
                // `weeks` is null until the calendar emits; the pager then has 0 pages.
                HorizontalCalendarView(
                    pages = weeks,
                    pagerState = pagerState,
                    onClick = AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x2x1x1x1x2(fragment)
                )
                // Keyed on `selectedDate`, so each date change cancels the running block and
                // starts it again with the pager state.
                LaunchedEffect(
                    key1 = selectedDate,
                    block = AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x2x1x1x1x1(pagerState, fragment)
                )
            }
            // `onRefresh` asks for times of the current `selectedDate`, which can still be null.
            AppointmentBookableItemsView(
                status = status,
                selectedDate = if (isListV3) selectedDate else null,
                listState = rememberLazyListState(),
                locationTimeZoneId = null,
                showStaffName = showStaffName,
                onItemClick = { fragment.navigateToBookableTimes(it) },
                onRefresh = { fragment.bookableTimesViewModel.requestBookableTimes(selectedDate) }
            )
        }
    }

    if (showStaffPicker.value) {
        // The `Unit` key runs the effect once while the flag is true.
        LaunchedEffect(Unit) {
            // The reset only takes effect at the next recomposition, so the sheet call below still
            // runs, and the next toolbar tap can start a new effect.
            showStaffPicker.value = false
            fragment.showStaffFilterSheet()
        }
    }
    if (showDatePicker.value) {
        LaunchedEffect(Unit) {
            // Falls back to today when no day has been chosen yet.
            val date = selectedDate ?: LocalDate.now()
            // `DatePickerDialog` counts months from 0 and `LocalDate` from 1, hence the -1 here
            // and the +1 in the callback. For March, the dialog gets 2 and `LocalDate.of(y, 3, d)`
            // comes back.
            DatePickerDialog(
                fragment.requireContext(),
                { _, year, month, dayOfMonth ->
                    fragment.calendarViewModel.selectDate(LocalDate.of(year, month + 1, dayOfMonth))
                },
                date.year,
                date.monthValue - 1,
                date.dayOfMonth
            ).apply {
                // The flag is cleared only on dismiss, which picking a date also causes, so no
                // second dialog opens while this one is up.
                setOnDismissListener { showDatePicker.value = false }
            }.show()
        }
    }
}
