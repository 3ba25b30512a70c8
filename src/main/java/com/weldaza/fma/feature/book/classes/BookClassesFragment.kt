/*
 * Shows a studio's class schedule as Compose inside a fragment: a pager of weeks above the
 * selected day's classes. The calendar's selectedDate drives loading: a date already in
 * viewModel.classesByDate is shown at once, and any other date is fetched. When the classes view
 * model reports Retry, the fragment fills the shared filter's appliedFilters with the instructors
 * of every loaded class and refilters the classes. It also logs analytics for that load. The
 * composable reads the status and the filtered per-date map, and a tapped class opens its details
 * through classUris.
 */
package com.weldaza.fma.feature.book.classes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.model.StaffAssignment
import app.model.StaffEntity
import app.shorturl.ClassUris
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.book.classes.compose.BookClassesListView
import com.weldaza.fma.feature.common.composables.CalendarViewModel
import com.weldaza.fma.feature.common.composables.HorizontalCalendarView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.ScreenState

/**
 * The chosen studio's class schedule: a strip of weeks to pick a day, above that day's classes (filtered by the
 * instructors picked in the Book tab's filter). A class opens its details.
 */
class BookClassesFragment : Fragment() {

    private val calendarViewModel: CalendarViewModel by viewModel()
    private val viewModel: BookClassesViewModel by viewModel()
    /**
     * Comes from sharedViewModel, so the instructor picks and display toggles made in the Book
     * tab's filter reach this list.
     */
    private val filterViewModel: BookFilterViewModel by sharedViewModel()
    private val classUris: ClassUris by inject()
    /**
     * Held by the fragment rather than remembered in composition, so scrollToTop can animate the
     * same list from outside Compose.
     */
    private val listState = LazyListState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // added again on each onCreateView.
        viewModel.status.observe(viewLifecycleOwner, FunctionObserver { status ->
            // Retry: the fetched classes are in and wait to be filtered and shown
            if (status is ScreenState.Retry) {
                // Gathers the instructors of all loaded dates, named or substitute, keeping one
                // per staff id; NoPreference classes give none. Example: two classes of staff 7
                // (one as a substitute) and one of staff 9 give [7, 9].
                filterViewModel.appliedFilters = viewModel.classesByDate.values.flatten()
                    .mapNotNull { (it.instructor as? StaffAssignment.Named)?.staff ?: (it.instructor as? StaffAssignment.Substitute)?.staff }
                    .distinctBy { it.id }
                // Null means the instructors picked before, so earlier picks survive a new fetch.
                filterByStaff(null)
                viewModel.logAnalytics("completed", calendarViewModel.selectedDate.value)
            }
        })
        // Runs once the current date is set and again on each day picked in the calendar.
        calendarViewModel.selectedDate.observe(viewLifecycleOwner, FunctionObserver { date ->
            if (viewModel.classesByDate.containsKey(date)) {
                // A date that is already loaded skips the network: only the list index moves, and
                // Idle shows that day's list.
                viewModel.updateSelectedIndex(date)
                viewModel.postStatus(ScreenState.Idle)
            } else {
                viewModel.fetchClasses(date)
            }
        })
        calendarViewModel.initWeeks()

        return ComposeView(requireContext()).apply {
            // Ties the composition's disposal to the fragment's view lifecycle rather than to the
            // fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme {
                    BookClassesScreen()
                }
            }
        }
    }

    /**
     * Every value read here is observed as Compose state, so a change to the status, date, weeks
     * or any filter toggle recomposes the screen; each toggle reads false until its LiveData
     * emits.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun BookClassesScreen() {
        val status by viewModel.status.observeAsState(ScreenState.Loading)
        val selectedDate by calendarViewModel.selectedDate.observeAsState()
        val weeks by calendarViewModel.weeks.observeAsState()
        val showDuration by filterViewModel.enabledStateLive.observeAsState(false)
        val showClassCapacity by filterViewModel.partialStateLive.observeAsState(false)
        val showSubstituteInRed by filterViewModel.statusStateLive.observeAsState(false)
        val showInstructorName by filterViewModel.trialStateLive.observeAsState(false)
        val showResourceName by filterViewModel.lockStateLive.observeAsState(false)
        // Opens on the week stored in calendarViewModel and has one page per week, or none until
        // weeks arrive.
        val pagerState = rememberPagerState(initialPage = calendarViewModel.selectedWeek) { weeks?.size ?: 0 }

        Column {
            // The week is stored before the date, so a recreated pager starts on it; setting the
            // date fires the selectedDate observer in onCreateView.
            HorizontalCalendarView(pages = weeks, pagerState = pagerState) { week, date ->
                calendarViewModel.selectedWeek = week
                calendarViewModel.setSelectedDate(date)
            }
            // Loading and Retry both show the loader, and Error shows an empty list instead of the
            // cached day. displayedClasses is read directly, so a new map shows only when a status
            // change recomposes this.
            BookClassesListView(
                isLoading = status !is ScreenState.Idle && status !is ScreenState.Error,
                listState = listState,
                classList = if (status is ScreenState.Error) emptyList() else viewModel.displayedClasses[selectedDate],
                selectedDate = selectedDate,
                showDuration = showDuration,
                showResourceName = showResourceName,
                showClassCapacity = showClassCapacity,
                showSubstituteInRed = showSubstituteInRed,
                showInstructorName = showInstructorName,
                emptyCardState = null,
                onItemClicked = ::openClass,
                shouldPromptAlarmPermissions = remember { mutableStateOf(false) },
                onAlarmPermissionPromptClick = {}
            )
        }
    }

    /** Shows the classes of the instructors [staff] only (those picked before when null, all when none are). */
    fun filterByStaff(staff: List<StaffEntity>?) {
        // the list shows again when the status comes back to Idle (it is Idle while a day's list is shown)
        viewModel.setStatus(ScreenState.Loading)
        // Null lists become empty ones, so each date the filter returns maps to a list.
        viewModel.setDisplayedClasses(
            filterViewModel.filterClassList(staff, viewModel.classesByDate).mapValues { it.value.orEmpty() }
        )
        // The calendar gets the same filtered map the list shows.
        calendarViewModel.applyBookings(viewModel.displayedClasses)
    }

    private fun openClass(index: Int) {
        // With no selected date, or an index past the day's list, this returns without navigating.
        val classEntity = viewModel.displayedClasses[calendarViewModel.selectedDate.value]?.getOrNull(index) ?: return
        findNavController().navigate(
            classUris.viewClassDetails(
                classEntity.location.siteId.toLong(),
                classEntity.classId,
                Analytics.ScreenNames.scheduleScreenName
            )
        )
    }

    fun scrollToTop() {
        // Runs in lifecycleScope, so the animation is cancelled if the fragment is destroyed.
        lifecycleScope.launch { listState.animateScrollToItem(0) }
    }
}
