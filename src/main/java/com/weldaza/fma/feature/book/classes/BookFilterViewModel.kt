/*
 * Holds display flags and a staff filter for a date-keyed class schedule. On creation and on
 * reset, two coroutines in viewModelScope collect site and gym settings with their upstream on the
 * IO dispatcher. They post the values into private MutableLiveData that observers see read-only.
 * filterClassList keeps each day's classes whose named or substitute instructor matches a checked
 * staff id. It also remembers the list it used, so later calls without a new list reuse it.
 */
package com.weldaza.fma.feature.book.classes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import java.time.LocalDate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.model.ClassEntity
import app.model.StaffAssignment
import app.model.StaffEntity

class BookFilterViewModel(
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /**
     * Each flag starts false and changes only when a settings flow emits or reset runs.
     */
    private val enabledState = MutableLiveData(false)
    val enabledStateLive = enabledState as LiveData<Boolean>

    private val partialState = MutableLiveData(false)
    val partialStateLive = partialState as LiveData<Boolean>

    private val statusState = MutableLiveData(false)
    val statusStateLive = statusState as LiveData<Boolean>

    private val trialState = MutableLiveData(false)
    val trialStateLive = trialState as LiveData<Boolean>

    private val lockState = MutableLiveData(false)
    val lockStateLive = lockState as LiveData<Boolean>

    /**
     * filterClassList reads checkedFilters when no new list is given and overwrites it on every
     * call.
     */
    var appliedFilters: List<StaffEntity> = listOf()
    var checkedFilters: List<StaffEntity> = listOf()

    init {
        fetchSettings()
    }

    /**
     * The two collectors run independently, so which flags arrive first is not fixed; postValue
     * keeps only the latest pending value for observers.
     */
    private fun fetchSettings() {
        viewModelScope.launch {
            getSiteSettings()
                .flowOn(dispatcherProvider.ioDispatcher)
                .collect {
                    statusState.postValue(it.substituteInRed)
                }
        }
        viewModelScope.launch {
            getGymSettings()
                .flowOn(dispatcherProvider.ioDispatcher)
                .collect {
                    enabledState.postValue(it.showClassDuration)
                    partialState.postValue(it.showClassCapacity)
                    trialState.postValue(it.showInstructorName)
                    lockState.postValue(it.showClassRoomInformation)
                }
        }
    }

    fun filterClassList(
        newCheckedList: List<StaffEntity>? = null,
        classListToFilter: Map<LocalDate, List<ClassEntity>?>
    ): Map<LocalDate, List<ClassEntity>?> {
        // A null argument repeats the previous selection; an empty selection turns filtering off.
        val tempCheckedList = newCheckedList ?: checkedFilters
        val filteredList = mutableMapOf<LocalDate, List<ClassEntity>?>()

        if (tempCheckedList.isNotEmpty()) {
            classListToFilter.forEach {
                // Days without a class list stay without one
                val tempFilteredList = if (it.value != null) arrayListOf<ClassEntity>() else null

                it.value?.forEach { classEntity ->
                    val localStaff = when (val instructor = classEntity.instructor) {
                        is StaffAssignment.Named -> instructor.staff
                        is StaffAssignment.Substitute -> instructor.staff
                        else -> null
                    }

                    // Example: with checked ids 3 and 7, a class taught by 7 is added once and the
                    // loop breaks, so no class is added twice.
                    for (staffEntity in tempCheckedList) {
                        if (localStaff?.id == staffEntity.id) {
                            tempFilteredList?.add(classEntity)
                            break
                        }
                    }
                }

                // Every input day keeps its key: a day where nothing matched maps to an empty
                // list, and a null list stays null.
                filteredList[it.key] = tempFilteredList
            }
        } else {
            filteredList.putAll(classListToFilter)
        }

        // Saved only after filtering, so a later call with null reapplies this selection.
        checkedFilters = tempCheckedList

        return filteredList
    }

    /**
     * Observers may briefly see false until the refetched settings emit again.
     */
    fun reset() {
        enabledState.postValue(false)
        partialState.postValue(false)
        statusState.postValue(false)
        trialState.postValue(false)

        appliedFilters = listOf()
        checkedFilters = listOf()

        fetchSettings()
    }
}
