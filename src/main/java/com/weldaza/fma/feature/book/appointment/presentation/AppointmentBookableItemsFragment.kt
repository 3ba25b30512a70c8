/*
 * Drives the appointment time-selection screen: it observes the bookable-times view model's
 * scheduling state, filters each day's schedule items by the chosen staff, and hands the filtered
 * map to the calendar view model. Calendar date changes trigger loads of bookable times. The
 * Compose UI calls back into these view models and methods through separate callback objects.
 * APPOINTMENT_BOOKABLE_TIMES_LIST_V3 turns on week setup, reuse of already loaded dates and the
 * bottom-sheet staff filter.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.analytics.sendScreenView
import app.analytics.trackStaffSelection
import app.schedule.SchedulingState
import cyvonor.toTimes
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentBookableTimesViewModel
import com.weldaza.fma.feature.book.appointment.presentation.viewmodel.AppointmentFilterViewModel
import com.weldaza.fma.feature.common.composables.CalendarViewModel
import com.weldaza.fma.feature.location.util.showAppointmentFilterPicker
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.views.fragments.BaseFragment
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.AnalyticsContext
import app.model.StaffEntity

/**
 * Appointment bookable times screen (staff/time selection) with calendar and week pager.
 */
class AppointmentBookableItemsFragment : BaseFragment() {
    /**
     * State is seeded from the arguments, or from an empty bundle when there are none, so it is
     * never null.
     */
    internal val bookableTimesViewModel: AppointmentBookableTimesViewModel by stateViewModel(state = { arguments ?: Bundle.EMPTY })
    internal val filterViewModel: AppointmentFilterViewModel by viewModel()
    internal val calendarViewModel: CalendarViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        sendScreenView(
            screenView = Analytics.Screens.appointmentBookableTimesScreen,
            feature = Analytics.FlowNames.appointmentBookingFlow,
            region = Analytics.ScreenNames.scheduleScreenName
        )

        // Bound to the view lifecycle, so the observer goes away when the view does.
        // StaffAvailability stores the staff list, rebuilds the filtered map from the full map
        // using the current selection, turns null day lists into empty ones and shows the result.
        // Schedule and Error only push the existing filtered map to the calendar.
        bookableTimesViewModel.state.observe(viewLifecycleOwner, FunctionObserverAdapter { state: SchedulingState ->
            when (state) {
                is SchedulingState.StaffAvailability -> {
                    filterViewModel.allStaff = state.availableStaffList
                    bookableTimesViewModel.filteredScheduleItemsByDate =
                        filterViewModel.filterScheduleItems(
                            filterViewModel.selectedStaff,
                            bookableTimesViewModel.scheduleItemsByDate
                        ).mapValues { it.value.orEmpty() }.toMutableMap()
                    bookableTimesViewModel.showSchedule(bookableTimesViewModel.filteredScheduleItemsByDate)
                }
                is SchedulingState.Schedule, is SchedulingState.Error -> {
                    calendarViewModel.applyBookings(bookableTimesViewModel.filteredScheduleItemsByDate)
                }
                else -> {}
            }
        })

        if (DevelopmentFlags.APPOINTMENT_BOOKABLE_TIMES_LIST_V3.isEnabled) {
            // Done only for v3, and before the date observer below is registered.
            calendarViewModel.initWeeks()
        }

        calendarViewModel.selectedDate.observe(viewLifecycleOwner, FunctionObserverAdapter { date: java.time.LocalDate ->
            // With the v3 list, dates already loaded are shown again instead of reloaded
            if (DevelopmentFlags.APPOINTMENT_BOOKABLE_TIMES_LIST_V3.isEnabled) {
                // The check uses the unfiltered map, so a loaded date whose items the staff filter
                // removed is not requested again; the calendar just gets the filtered map.
                if (!bookableTimesViewModel.scheduleItemsByDate.containsKey(date)) {
                    bookableTimesViewModel.requestBookableTimes(date)
                } else {
                    calendarViewModel.applyBookings(bookableTimesViewModel.filteredScheduleItemsByDate)
                }
            } else {
                bookableTimesViewModel.requestBookableTimes(date)
            }
        })

        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree lifecycle, matching the observers that
            // are bound to viewLifecycleOwner.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme(AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1(this@AppointmentBookableItemsFragment, this@apply))
            }
        }
    }

    /**
     * Builds the item's bookable times and opens its detail screen.
     */
    internal fun navigateToBookableTimes(scheduleItem: ScheduleItem) {
        // Times are attached first because the item itself is passed to the detail screen; a
        // missing id or site id is sent as 0.
        scheduleItem.bookableTimes = toTimes(scheduleItem)
        findNavController().navigate(
            AppointmentBookableItemsDirections.toAppointmentDetail(
                scheduleItem.id?.toLong() ?: 0,
                scheduleItem.location?.siteId?.toLong() ?: 0,
                "schedule",
                scheduleItem,
                false
            )
        )
    }

    /**
     * Filters with the list passed in, while the analytics counts come from the view model's
     * selectedStaff and allStaff.
     */
    internal fun applyStaffSelection(staffSelected: List<StaffEntity>) {
        bookableTimesViewModel.filteredScheduleItemsByDate =
            filterViewModel.filterScheduleItems(
                staffSelected,
                bookableTimesViewModel.scheduleItemsByDate
            ).mapValues { it.value.orEmpty() }.toMutableMap()
        bookableTimesViewModel.showSchedule(bookableTimesViewModel.filteredScheduleItemsByDate)
        trackStaffSelection(
            Analytics.ScreenNames.appointmentTimesScreenName,
            AnalyticsContext.staffFilter,
            filterViewModel.selectedStaff.size,
            filterViewModel.allStaff.size
        )
    }

    internal fun showStaffFilterSheet() {
        // Picked staff go through applyStaffSelection, which re-filters and re-shows the schedule.
        showAppointmentFilterPicker(filterViewModel) { staff ->
            applyStaffSelection(staff)
        }
    }
}
