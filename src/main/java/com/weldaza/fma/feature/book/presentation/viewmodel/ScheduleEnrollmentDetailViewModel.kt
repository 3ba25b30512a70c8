/*
 * Holds one ClassSchedule in a private MutableLiveData, and every display string is a map of it,
 * recomputed on each setClassSchedule and holding no value before the first. signUp moves
 * signUpState to PendingState, then to the booking call's result or a FailedState.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.model.Status2
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import com.weldaza.fma.model.ClassSchedule
import config.AppConfigStore
import kotlinx.coroutines.launch
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * An enrollment's detail: its name, description, instructor, dates, weekdays and times (from the [ClassSchedule]
 * shown), and signing the selected user up for it, whose progress and result [signUpState] gives.
 */
class ScheduleEnrollmentDetailViewModel(
    private val bookEnrollment: BookEnrollment,
    private val appConfigStore: AppConfigStore,
) : ViewModel() {

    private val classScheduleData = MutableLiveData<ClassSchedule>()
    val classSchedule: LiveData<ClassSchedule> = classScheduleData

    val name: LiveData<String> = classSchedule.map { it.classDescription?.name.orEmpty() }
    val description: LiveData<String> = classSchedule.map { it.classDescription?.description.orEmpty() }
    val staffName: LiveData<String> = classSchedule.map { it.staff?.name.orEmpty() }
    /**
     * Keeps the first ten characters of the start and end strings, joined by an en dash. A null
     * one drops out, and both null give an empty string.
     */
    val dates: LiveData<String> = classSchedule.map {
        listOfNotNull(it.startDateString?.take(10), it.endDateString?.take(10)).joinToString(" – ")
    }
    val days: LiveData<String> = classSchedule.map { weekdays(it) }
    /**
     * takeLast(8) then take(5) keeps hours and minutes, e.g. a string ending 18:30:00 gives 18:30;
     * null ends drop out as for dates.
     */
    val times: LiveData<String> = classSchedule.map {
        listOfNotNull(it.startTimeString?.takeLast(8)?.take(5), it.endTimeString?.takeLast(8)?.take(5)).joinToString(" – ")
    }

    private val signUpStateData = MutableLiveData<Status2>()
    val signUpState: LiveData<Status2> = signUpStateData

    /** The studio's site is the one the enrollment belongs to. */
    val siteId: String get() = appConfigStore.getSite().getSiteId()

    fun setClassSchedule(classSchedule: ClassSchedule) {
        classScheduleData.value = classSchedule
    }

    /** Signs the selected user up for the enrollment shown, once at a time. */
    fun signUp() {
        val id = classSchedule.value?.id ?: return
        // A repeat call while pending returns here, so one booking call runs at a time; a finished
        // or failed state allows another.
        if (signUpStateData.value == Status2.PendingState) return
        signUpStateData.value = Status2.PendingState
        viewModelScope.launch {
            // Any thrown error becomes FailedState with its message, which may be null.
            signUpStateData.value = runCatching { bookEnrollment(id.toString()) }
                .getOrElse { Status2.FailedState(it.message) }
        }
    }

    /**
     * Names only days whose flag is exactly true, with null counting as off. Names come in
     * Monday-to-Sunday order in short default-locale form, e.g. Monday and Wednesday set give
     * "Mon, Wed" in English.
     */
    private fun weekdays(schedule: ClassSchedule): String = listOf(
        DayOfWeek.MONDAY to schedule.dayMonday, DayOfWeek.TUESDAY to schedule.dayTuesday,
        DayOfWeek.WEDNESDAY to schedule.dayWednesday, DayOfWeek.THURSDAY to schedule.dayThursday,
        DayOfWeek.FRIDAY to schedule.dayFriday, DayOfWeek.SATURDAY to schedule.daySaturday,
        DayOfWeek.SUNDAY to schedule.daySunday,
    ).filter { it.second == true }.joinToString(", ") { it.first.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
}
