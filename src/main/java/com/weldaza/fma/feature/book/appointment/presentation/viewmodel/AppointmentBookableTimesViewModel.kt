/*
 * Loads bookable appointment times for the saved session type and turns them into state for the
 * booking screen. requestBookableTimes picks a date range and fetches staff and bookable times
 * concurrently; staff is fetched only until a list has been cached. It then groups the built
 * schedule items by date into scheduleItemsByDate and posts the sorted staff as StaffAvailability.
 * Every result goes out through the state LiveData with postValue, because the work runs on a
 * background dispatcher. showSchedule lets a caller post a date-keyed map as the Schedule state,
 * and trackStatus reports screen events to analytics.
 */
package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.trackScheduleStatus
import app.model.StaffEntity
import app.schedule.BookableTimesResult
import app.schedule.SchedulingState
import cyvonor.buildScheduleItems
import cyvonor.filterStaffByAppointments
import app.result.StaffResult
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.appointment.domain.interactor.GetBookableTimes
import com.weldaza.fma.feature.book.classes.fillMissingDates
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.staff.domain.interactor.GetAllStaff
import com.weldaza.fma.feature.staff.domain.interactor.GetStaffForAppointmentType
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.util.endOfWeek
import com.weldaza.fma.util.startOfWeek
import logging.Logger
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AppointmentBookableTimesViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAllStaff: GetAllStaff,
    private val getStaffForAppointmentType: GetStaffForAppointmentType,
    internal val getBookableTimes: GetBookableTimes,
    private val getSiteSettings: GetSiteSettings,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {
    /**
     * Read once from the saved state under "sessionType"; when it is null or its id is 0, every
     * request ends in an Error state.
     */
    val sessionType: SessionType? = savedStateHandle.get("sessionType")
    /**
     * Stays null until a staff fetch succeeds, and while it is null each request fetches staff
     * again.
     */
    private var staffList: List<StaffEntity>? = null

    private val _state = MutableLiveData<SchedulingState>(SchedulingState.Idle)
    val state: LiveData<SchedulingState> = _state

    /**
     * Schedule items keyed by local start date; under the V3 flag they accumulate across requests,
     * otherwise each successful request replaces the whole map.
     */
    var scheduleItemsByDate = mutableMapOf<LocalDate, List<ScheduleItem>>()
    var filteredScheduleItemsByDate = mutableMapOf<LocalDate, List<ScheduleItem>>()

    /**
     * Copies each entry of newList into target, so dates present in newList overwrite their lists
     * while dates found only in target are kept.
     */
    private fun mergeInto(
        target: MutableMap<LocalDate, List<ScheduleItem>>,
        newList: Map<LocalDate, List<ScheduleItem>>
    ) {
        newList.forEach {
            if (target.containsKey(it.key)) {
                target.replace(it.key, it.value)
            } else {
                target[it.key] = it.value
            }
        }
    }

    /**
     * Posts the given map unchanged; neither stored map is read or modified.
     */
    fun showSchedule(
        filteredItems: Map<LocalDate, List<ScheduleItem>>,
    ) {
        _state.postValue(SchedulingState.Schedule(filteredItems))
    }

    fun requestBookableTimes(selectedDate: LocalDate?) {
        _state.postValue(SchedulingState.Idle)
        // The staff list is fetched only once and reused on later requests
        val isFetchStaffList = staffList == null
        val startDate: LocalDate
        val endDate: LocalDate
        if (DevelopmentFlags.APPOINTMENT_BOOKABLE_TIMES_LIST_V3.isEnabled) {
            // A null selectedDate counts as not today, and the fallback then starts the range at
            // today rather than at a week start.
            val isToday = selectedDate == LocalDate.now()
            startDate = if (!isToday) {
                selectedDate?.startOfWeek() ?: LocalDate.now()
            } else {
                selectedDate ?: LocalDate.now()
            }

            // Starting today, the range runs through the end of the following week
            endDate = if (isToday) {
                // plusDays(1) moves past this week's last day, so the second endOfWeek lands on
                // the end of the following week.
                startDate.endOfWeek().plusDays(1).endOfWeek()
            } else {
                startDate.endOfWeek()
            }
        } else {
            startDate = selectedDate ?: LocalDate.now()
            // Example: selecting the 10th requests the 10th through the 17th.
            endDate = startDate.plusDays(REQUEST_DAYS)
        }
        // Runs on defaultDispatcher, which is why every state update below uses postValue instead
        // of setting the value directly.
        viewModelScope.launch(defaultDispatcher) {
            val sessionTypeSafe = sessionType
            val sessionTypeId = sessionTypeSafe?.id
            if (sessionTypeSafe == null || sessionTypeId == 0) {
                _state.postValue(SchedulingState.Error("Session type not available"))
                return@launch
            }

            // Resolves to null when a staff list is already cached; otherwise the
            // MASK_STAFF_FOR_APPOINTMENT_TYPE flag chooses between staff for this session type and
            // all staff.
            val getStaffCall = async {
                if (!isFetchStaffList) return@async null
                if (DevelopmentFlags.MASK_STAFF_FOR_APPOINTMENT_TYPE.isEnabled) {
                    getStaffForAppointmentType(sessionTypeSafe.id)
                } else {
                    getAllStaff()
                }
            }

            // Started before either await, so the times request for startDate to endDate runs
            // concurrently with the staff fetch.
            val getBookableTimesCall = async(
                block = AppointmentBookableTimesViewModelRequestBookableTimesGetBookableTimesCallClosure1x1(
                    this@AppointmentBookableTimesViewModel,
                    startDate,
                    endDate
                )
            )

            // Both calls are awaited before either result is checked, so a staff error still waits
            // for the times call and then discards its result.
            val staffResult = getStaffCall.await()
            val timesResult = getBookableTimesCall.await()

            when (staffResult) {
                is StaffResult.Success -> staffList = staffResult.staff
                is StaffResult.Error -> {
                    Logger.logError(staffResult.error)
                    _state.postValue(SchedulingState.Error("Staff list not retrieved"))
                    return@launch
                }
                null -> Unit
            }

            when (timesResult) {
                is BookableTimesResult.Success -> {
                    val bookableTimes = timesResult.response

                    // Keeps the staff that filterStaffByAppointments returns for these times,
                    // drops those with isMaskStaff set, and orders them by name without regard to
                    // case.
                    val filteredStaffList =
                        bookableTimes.filterStaffByAppointments(staffList ?: emptyList())
                            .filter { !it.isMaskStaff }
                            .sortedBy { it.name.toLowerCase(Locale.current) }

                    val settings = getSiteSettings.fetchSettings()
                    // Items are built against the full cached staff list, not the filtered one,
                    // and sorted by local start time so each date group below stays in time order.
                    val scheduleItems = bookableTimes.buildScheduleItems(
                        sessionTypeSafe,
                        staffList ?: emptyList(),
                        settings.appointmentStartByBookTime
                    ).sortedBy { it.localStartDateTime }

                    val groupedScheduleItemsByDate = scheduleItems.groupBy {
                        // An item without a start time is filed under today's date.
                        it.localStartDateTime?.toLocalDate() ?: LocalDate.now()
                    }
                    if (DevelopmentFlags.APPOINTMENT_BOOKABLE_TIMES_LIST_V3.isEnabled) {
                        mergeInto(scheduleItemsByDate, groupedScheduleItemsByDate)
                    } else {
                        scheduleItemsByDate = groupedScheduleItemsByDate.toMutableMap()
                    }
                    // Runs on both flag paths with the same range that was requested.
                    scheduleItemsByDate.fillMissingDates(startDate, endDate)

                    // Only the filtered staff goes into the state; the items themselves are read
                    // from scheduleItemsByDate.
                    _state.postValue(SchedulingState.StaffAvailability(filteredStaffList))
                }
                is BookableTimesResult.Error -> {
                    _state.postValue(SchedulingState.Error(timesResult.message))
                }
            }
        }
    }

    /**
     * The day offset is counted from today: tomorrow gives 1 and yesterday gives -1, and a null
     * day sends null for both the offset and the weekday name.
     */
    fun trackStatus(status: String, selectedDay: LocalDate? = null) {
        trackScheduleStatus(
            Analytics.ScreenNames.appointmentTimesScreenName,
            Analytics.Screens.menuScreen.screen,
            status,
            selectedDay?.let { ChronoUnit.DAYS.between(LocalDate.now(), it).toInt() },
            selectedDay?.dayOfWeek?.name?.toLowerCase(Locale.current)
        )
    }

    companion object {
        /**
         * Length in days of the range used when the V3 flag is off.
         */
        private const val REQUEST_DAYS = 7L
    }
}
