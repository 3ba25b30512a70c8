package com.weldaza.fma.feature.staff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.model.StaffEntity
import app.query.StaffQuery
import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import extensions.displayName
import kotlinx.coroutines.launch

/** An instructor's (staff member's) detail: his name, picture and biography, loaded by his id at his site. */
class StaffDetailViewModel(
    private val getStaff: GetStaff,
) : ViewModel() {

    private val staffData = MutableLiveData<StaffEntity>()
    val staff: LiveData<StaffEntity> = staffData

    /**
     * map runs only when staff is set, so name and bio stay unset until a load succeeds.
     */
    val name: LiveData<String> = staff.map { it.displayName }
    val bio: LiveData<String> = staff.map { it.bio.orEmpty() }

    private val loadingData = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingData

    private val errorData = MutableLiveData(false)
    val error: LiveData<Boolean> = errorData

    /** Loads the staff member [staffId] of site [siteId]; a failure shows the error. */
    fun loadStaff(staffId: Long, siteId: String) {
        loadingData.value = true
        viewModelScope.launch {
            runCatching { getStaff(StaffQuery(staffId, siteId)) }
                .onSuccess { staffData.value = it; errorData.value = false }
                .onFailure { errorData.value = true }
            // Cleared after both success and failure.
            loadingData.value = false
        }
    }
}
