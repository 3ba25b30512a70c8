/*
 * Keeps a year of calendar weeks and the selected date as LiveData for a calendar UI. initWeeks
 * lays out 52 weeks of seven days from the start of the current week. selectDate moves the
 * selection and records which week holds it in selectedWeek. applyBookings resets day states from
 * a per-date class map and recomputes only the selected week via buildWeek. All of these share
 * mutableWeeks, so initWeeks must post before the others find any weeks.
 */
package com.weldaza.fma.feature.common.composables

import app.analytics.Analytics
import app.analytics.trackScheduleStatus
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.classes.hasBookingRestriction
import com.weldaza.fma.util.startOfNextWeek
import com.weldaza.fma.util.startOfWeek
import app.model.ClassEntity
import tracking.AnalyticsContext
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class CalendarViewModel : ViewModel() {
    companion object {
        /**
         * Loops run from 1 until this value, so each week holds seven days.
         */
        const val WEEK_LENGTH = 8
    }

    /**
     * Each map keys seven consecutive dates to their state; applyBookings mutates these maps in
     * place and reposts the same list.
     */
    private val mutableWeeks =
        MutableLiveData<List<MutableMap<LocalDate, DayState>>>()
    val weeks: LiveData<List<MutableMap<LocalDate, DayState>>> = mutableWeeks

    private val mutableSelectedDate = MutableLiveData(LocalDate.now())
    var selectedDate: LiveData<LocalDate> = mutableSelectedDate
        private set

    /**
     * Index into weeks of the selected date's week; set by selectDate and the only week
     * applyBookings recomputes.
     */
    var selectedWeek = 0

    /**
     * Returns seven day states in date order from the selected date's week start. The restriction
     * flag is set only when the feature flag is on and every entry is a ClassEntity. For example,
     * a list mixing a ClassEntity with another object is marked as having classes but keeps the
     * flag false.
     */
    private fun buildWeek(
        allClasses: Map<LocalDate, List<Any>>,
        selectedDate: LocalDate,
    ): List<DayState> {
        val currentDate =
            selectedDate
                .startOfWeek()
        val newWeek = mutableListOf<DayState>()
        var dateInWeek = currentDate
        (1 until WEEK_LENGTH)
            .forEach { index ->
                val classesOnDate = allClasses[dateInWeek]
                var hasAvailableClasses = false
                var hasBookableClasses = false
                if (classesOnDate != null) {
                    hasAvailableClasses = classesOnDate.isNotEmpty()
                    val allBookable =
                        classesOnDate.all { classOnDate ->
                            classOnDate is ClassEntity
                        }
                    if (DevelopmentFlags.BOOK_CLASS_LIST_V2.isEnabled && allBookable) {
                        hasBookableClasses = classesOnDate.filterIsInstance<ClassEntity>().hasBookingRestriction()
                    }
                }
                newWeek.add(DayState.BookableDay(hasAvailableClasses, hasBookableClasses))
                dateInWeek = dateInWeek.plusDays(1)
            }
        return newWeek
    }

    /**
     * Finds index of the week where the target date exists.
     */
    fun findWeekIndex(targetDate: LocalDate): Int? =
        mutableWeeks.value?.indexOfFirst {
            // Returns null before any weeks are posted and -1 when no week contains the date.
            it.any { entry -> entry.key == targetDate }
        }

    fun initWeeks() {
        val today = LocalDate.now()
        var currentDate = LocalDate.now().startOfWeek()
        val newWeeks = mutableListOf<MutableMap<LocalDate, DayState>>()
        (0 until 52).forEach { _ ->
            val newWeek = mutableMapOf<LocalDate, DayState>()
            (1 until WEEK_LENGTH).forEach { _ ->
                newWeek[currentDate] =
                    when {
                        today.dayOfMonth == currentDate.dayOfMonth -> DayState.BookableDay(true, false)
                        // Past days become Marked and later days Selected(false).
                        today > currentDate -> DayState.Marked
                        else -> DayState.Selected(false)
                    }
                currentDate = currentDate.plusDays(1)
            }
            newWeeks.add(newWeek)
        }
        // postValue delivers asynchronously, so weeks.value stays null until the main thread
        // dispatches it.
        mutableWeeks.postValue(newWeeks)
    }

    fun updateRegionDate(
        region: String,
        newDate: LocalDate,
    ) {
        val today = LocalDate.now()

        // A date three days ahead reports 3, a past date a negative offset, and the weekday is
        // lower-cased, e.g. monday.
        trackScheduleStatus(
            region,
            Analytics.Screens.appScreen.screen,
            AnalyticsContext.default,
            ChronoUnit.DAYS.between(today, newDate).toInt(),
            newDate.dayOfWeek.name.toLowerCase(Locale.current),
        )
    }

    fun setSelectedDate(newDate: LocalDate) {
        mutableSelectedDate.postValue(newDate)
    }

    fun selectDate(selectedDate: LocalDate?) {
        // With no date given, jumps to the start of the week after the current selection, or after
        // today if nothing is selected.
        val dateToSelect = selectedDate ?: this.selectedDate.value?.startOfNextWeek() ?: LocalDate.now().startOfNextWeek()
        // selectedWeek is left unchanged when weeks are not loaded or the date lies outside them.
        findWeekIndex(dateToSelect)?.takeIf { it != -1 }?.let {
            selectedWeek = it
        }
        setSelectedDate(dateToSelect)
    }

    fun applyBookings(list: Map<LocalDate, List<Any>>) {
        val selectedDateValue = selectedDate.value ?: LocalDate.now()
        val newListOfAvailability = buildWeek(list, selectedDateValue)
        val today = LocalDate.now()
        // Walks the 52 weeks in the same date order initWeeks used, so each map is read with its
        // own dates.
        var currentDate = LocalDate.now().startOfWeek()
        val weeks = mutableWeeks.value ?: emptyList()
        if (weeks.isNotEmpty()) {
            // clear the previously selected day in every week
            (0 until 52).forEach { index ->
                (1 until WEEK_LENGTH).forEach { _ ->
                    val dayInWeek = weeks[index][currentDate]
                    // Only BookableDay entries are reset; Marked, Selected and Disabled days keep
                    // their state.
                    if (dayInWeek is DayState.BookableDay) {
                        if (dayInWeek.hasClasses) {
                            weeks[index][currentDate] = DayState.Selected(false)
                        } else {
                            weeks[index][currentDate] = DayState.Disabled
                        }
                    }
                    currentDate = currentDate.plusDays(1)
                }
            }
            val startOfWeek = selectedDate.value?.startOfWeek()
            // Dates below come from selectedDate but are written into weeks[selectedWeek]; if they
            // differ, new keys are added to that map.
            val currentWeek = weeks[selectedWeek]
            if (startOfWeek != null) {
                var dateInWeek: LocalDate = startOfWeek
                (1 until WEEK_LENGTH).forEach { index ->
                    val hasClasses =
                        if (newListOfAvailability.isNotEmpty()) {
                            // index runs 1 to 7, so index - 1 maps onto buildWeek's zero-based
                            // slots.
                            newListOfAvailability[index - 1].hasClasses
                        } else {
                            false
                        }
                    val hasRestriction =
                        if (newListOfAvailability.isNotEmpty()) {
                            newListOfAvailability[index - 1].hasRestriction
                        } else {
                            false
                        }
                    val dayState =
                        when {
                            // Order matters: the selected day wins over past dates, which win over
                            // days with classes.
                            selectedDate.value?.dayOfMonth == dateInWeek.dayOfMonth -> DayState.BookableDay(hasClasses, hasRestriction)
                            today > dateInWeek -> DayState.Marked
                            hasClasses -> DayState.Selected(hasRestriction)

                            else -> DayState.Disabled
                        }
                    if (weeks.isNotEmpty()) {
                        currentWeek[dateInWeek] = dayState
                    }
                    dateInWeek = dateInWeek.plusDays(1)
                }
            }
            mutableWeeks.postValue(weeks)
        }
    }
}
