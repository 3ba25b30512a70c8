/*
 * Holds the staff filter state for schedule items and applies it. On creation it collects gym
 * settings for as long as the ViewModel lives, and each emission decides whether the filter can be
 * shown and whether it is active. filterScheduleItems stores the chosen staff and publishes their
 * count. It then returns a new date-keyed map that keeps only the items whose staff id matches a
 * chosen one.
 */
package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.model.ScheduleItem
import java.time.LocalDate
import kotlinx.coroutines.launch
import app.model.StaffEntity

class AppointmentFilterViewModel(
    private val getGymSettings: GetGymSettings,
) : ViewModel() {

    private var _filterEnabled = MutableLiveData(false)
    val filterEnabled: LiveData<Boolean> = _filterEnabled

    private val _filterActive = MutableLiveData(false)
    val filterActive: LiveData<Boolean> = _filterActive

    var allStaff: List<StaffEntity> = listOf()
    var selectedStaff: List<StaffEntity> = listOf()
        private set

    init {
        viewModelScope.launch {
            getGymSettings().collect { settings ->
                _filterEnabled.value = settings.showBookFilter && settings.showInstructorName
                _filterActive.postValue(settings.showInstructorName)
            }
        }
    }

    private val _selectedStaffCount = MutableLiveData(0)
    val selectedStaffCount: LiveData<Int> = _selectedStaffCount

    fun filterScheduleItems(
        newSelectedStaffList: List<StaffEntity>,
        scheduleItemsToFilter: Map<LocalDate, List<ScheduleItem>?>
    ): Map<LocalDate, List<ScheduleItem>?> {
        val filteredList = mutableMapOf<LocalDate, List<ScheduleItem>?>()
        // The selection is kept even when empty, so selectedStaff always reflects the last call.
        selectedStaff = newSelectedStaffList
        _selectedStaffCount.postValue(selectedStaff.size)
        // An empty selection means no filtering: every date and list is copied as it is, including
        // null lists.
        if (selectedStaff.isEmpty()) {
            filteredList.putAll(scheduleItemsToFilter)
        } else {
            // A null list stays null. An item without staff compares as id 0L, so it is kept only
            // if a selected staff member has id 0. For example, with selected ids {3} and items
            // with staff 3, 5 and none, only the first remains.
            scheduleItemsToFilter.forEach { (date, items) ->
                filteredList[date] = items?.filterTo(arrayListOf()) { item ->
                    selectedStaff.any { it.id == (item.staff?.id ?: 0L) }
                }
            }
        }
        return filteredList
    }
}
