/*
 * Loads classes either for the week of a date or from today through the end of next week. Results
 * are merged into a date-keyed cache, classesByDate, which keeps earlier days across fetches. The
 * shown map and the screen status are tracked separately. fetchClasses posts Loading, queries
 * GetClasses with the current classIds, puts TBD-start classes before timed ones, groups them by
 * day, merges them, pads empty days and posts Retry. setDisplayedClasses replaces the shown map
 * and posts Idle. updateSelectedIndex reads the cache, while findNextDateWithClasses reads the
 * shown map.
 */
package com.weldaza.fma.feature.book.classes

import app.analytics.Analytics
import app.analytics.trackScheduleStatus
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.book.classes.domain.interactor.GetClasses
import com.weldaza.fma.util.endOfDayTime
import com.weldaza.fma.util.endOfWeek
import com.weldaza.fma.util.startOfDayTime
import com.weldaza.fma.util.startOfWeek
import dateformat.isoDateTimeFormatter
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import app.model.ClassEntity
import app.model.ClassStartTime
import query.ClassesQuery
import ui.state.ClassListState
import ui.state.ScreenState

class BookClassesViewModel(
    private val getClasses: GetClasses
) : ViewModel() {

    private var _classIds: List<Int>? = null
    var classIds: List<Int>?
        get() = _classIds
        set(value) {
            _classIds = value
        }

    private var _selectedIndex = 0
    val selectedIndex get() = _selectedIndex
    /**
     * Picks the first class on that date that has neither started nor ended. It falls back to 0
     * when none qualifies or the date is not cached. For example, [ended, started, upcoming] gives
     * 2.
     */
    fun updateSelectedIndex(date: LocalDate) {
        classesByDate[date]?.forEachIndexed { index, classEntity ->
            if (classEntity.isAvailableToBook()) {
                _selectedIndex = index
                return
            }
        }
        _selectedIndex = 0
    }

    private val _status: MutableLiveData<ScreenState> = MutableLiveData(ScreenState.Loading)
    val status: LiveData<ScreenState> = _status

    var classesByDate: MutableMap<LocalDate, List<ClassEntity>> = mutableMapOf()
        private set

    /**
     * Whole days are overwritten with the new lists, and days absent from the new map keep their
     * old classes.
     */
    private fun mergeClasses(newClassList: Map<LocalDate, List<ClassEntity>>) {
        newClassList.forEach { (date, classes) ->
            if (date in classesByDate.keys) {
                classesByDate.replace(date, classes)
            } else {
                classesByDate[date] = classes
            }
        }
    }

    private var _displayedClasses: Map<LocalDate, List<ClassEntity>> = mutableMapOf()
    val displayedClasses get() = _displayedClasses
    fun setDisplayedClasses(newToDisplay: Map<LocalDate, List<ClassEntity>>) {
        _displayedClasses = newToDisplay
        _status.postValue(ScreenState.Idle)
    }

    private val _trigger: MutableLiveData<Boolean> = MutableLiveData(true)
    val trigger: LiveData<Boolean> = _trigger

    fun fetchClasses(date: LocalDate?) {
        _status.postValue(ScreenState.Loading)
        // Only today's date takes the longer range. A null date goes to the week branch but starts
        // at today rather than a week start.
        val showOnlyDateClasses = date == LocalDate.now()
        val startDate: LocalDate =
            if (showOnlyDateClasses) {
                date ?: LocalDate.now()
            } else {
                date?.startOfWeek() ?: LocalDate.now()
            }
        val endDate: LocalDate =
            if (showOnlyDateClasses) {
                // Through the end of the following week
                startDate.endOfWeek().plusDays(1).endOfWeek()
            } else {
                startDate.endOfWeek()
            }
        // classIds is read when the query is built inside the coroutine, not when fetchClasses is
        // called.
        viewModelScope.launch {
            val newClassList = getClasses(
                ClassesQuery(
                    classTypeIds = classIds,
                    startDate = startDate.startOfDayTime()
                        .format(isoDateTimeFormatter),
                    endDate = endDate.endOfDayTime().format(isoDateTimeFormatter)
                )
            )
            when (newClassList) {
                is ClassListState.Success -> {
                    // sortedWith is stable, so TBD classes move ahead of timed ones while each
                    // group keeps its server order; pairs of the same kind compare as 0.
                    val sortedClassList = newClassList.classEntityList.sortedWith { o1, o2 ->
                        when {
                            o1.dateTime is ClassStartTime.TbdStart && o2.dateTime is ClassStartTime.StartDateTime -> -1
                            o1.dateTime is ClassStartTime.StartDateTime && o2.dateTime is ClassStartTime.TbdStart -> 1
                            else -> 0
                        }
                    }
                    // Timed classes are keyed by the local date of their start time, and TBD
                    // classes by their announced start date.
                    val classesMapByDate = sortedClassList.groupBy(
                        keySelector = {
                            when (val startDateTime = it.dateTime) {
                                is ClassStartTime.StartDateTime -> startDateTime.startDateTime.toLocalDate()
                                is ClassStartTime.TbdStart -> startDateTime.startDate
                            }
                        }
                    )
                    mergeClasses(classesMapByDate)
                    // To make sure there are some values available for the dates missing in server response
                    classesByDate.fillMissingDates(startDate, endDate)
                    // A successful load ends with Retry rather than Idle; Idle is only posted
                    // through setDisplayedClasses.
                    _status.postValue(ScreenState.Retry)
                }

                is ClassListState.Error -> {
                    // The error message from the state is carried into the screen status.
                    _status.postValue(ScreenState.Error(newClassList.message))
                }
            }
        }
    }

    /**
     * Returns the first later date with classes in the shown map's iteration order. This is the
     * earliest such date only if that map iterates by date. It returns null when no later day has
     * classes.
     */
    fun findNextDateWithClasses(currentDate: LocalDate): LocalDate? =
        displayedClasses.toList().find { (date, list) ->
            date > currentDate && !list.isNullOrEmpty()
        }?.first

    var scrollTargetIndex = -1

    /**
     * postValue may be called from any thread and is delivered later on the main thread, whereas
     * setStatus assigns immediately and must run on the main thread.
     */
    fun postStatus(status: ScreenState) {
        _status.postValue(status)
    }

    /**
     * The day offset is negative for past dates, and the day name is lowercased, such as MONDAY to
     * monday. Both are null when no date is given.
     */
    fun logAnalytics(status: String, date: LocalDate? = null) {
        trackScheduleStatus(
            region = Analytics.ScreenNames.scheduleScreenName,
            screen = Analytics.Screens.menuScreen.screen,
            status = status,
            numberOfDaysFromToday = date?.let { ChronoUnit.DAYS.between(LocalDate.now(), it).toInt() },
            dayOfWeek = date?.dayOfWeek?.name?.toLowerCase(Locale.current)
        )
    }

    fun setStatus(status: ScreenState) {
        _status.value = status
    }

    fun postTrigger(trigger: Boolean) {
        _trigger.postValue(trigger)
    }
}
