/*
 * Loads the locations for a picker, splits them into the current one and the rest, changes a
 * location's favourite flag and switches to another location, each through an injected use case.
 * Every action runs on viewModelScope and publishes through private mutable LiveData that the
 * public read-only properties expose. Loading is true while a load or a switch runs. Load failures
 * and switch outcomes share the one change-result stream.
 */
package com.weldaza.fma.views.fragments.dialogs.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.WapLocationEntity
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import location.LocationChangeResult
import params.FavoriteLocationParam
import state.InitState

/**
 * The location quick picker dialog: the chosen studio location, the owner's other locations (favourites first),
 * marking favourites, and what became of choosing another location ([changeResult]).
 */
class QuickPickerViewModel(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val selectGym: SelectGym,
) : ViewModel() {
    /**
     * Null when the current location id matches none of the loaded locations.
     */
    private val selectedLocationData = MutableLiveData<WapLocationEntity?>()
    private val otherLocationsData = MutableLiveData<List<WapLocationEntity>>()
    private val loadingData = MutableLiveData(false)
    private val changeResultData = SingleLiveEvent2<Result2<LocationChangeResult>>()

    /**
     * Read-only views of the mutable holders above, so only this view model writes them.
     */
    val selectedLocation: LiveData<WapLocationEntity?> get() = selectedLocationData
    val otherLocations: LiveData<List<WapLocationEntity>> get() = otherLocationsData
    val loading: LiveData<Boolean> get() = loadingData
    val changeResult: LiveData<Result2<LocationChangeResult>> get() = changeResultData

    fun loadLocations() {
        viewModelScope.launch {
            loadingData.value = true
            try {
                val result = getQuickPickerLocations()
                // The first location with the current id is selected, and every location with that
                // id is left out of the others. For ids 4, 7, 9 and current 7, the others are 4
                // and 9 in loaded order.
                selectedLocationData.value = result.locations.firstOrNull { it.id == result.currentLocationId }
                otherLocationsData.value = result.locations.filter { it.id != result.currentLocationId }
            } catch (e: CancellationException) {
                // Cancellation of viewModelScope is rethrown so that it ends the coroutine instead
                // of being reported as a failed change.
                throw e
            } catch (e: Exception) {
                // A failed load is reported through the change result, and the location lists keep
                // their last values.
                changeResultData.value = Result2.failure(e)
            } finally {
                // Loading is cleared however the load ends: on success, on failure or on
                // cancellation.
                loadingData.value = false
            }
        }
    }

    fun setFavorite(location: WapLocationEntity, isFavorite: Boolean) {
        viewModelScope.launch {
            // The update finishes before the reload is launched, because both run in order in one
            // coroutine. The lists read afterwards therefore reflect the new flag.
            updateLocationFavoriteStatus(FavoriteLocationParam(location.id, isFavorite))
            loadLocations()
        }
    }

    fun selectLocation(location: WapLocationEntity) {
        viewModelScope.launch {
            loadingData.value = true
            // Every state other than Error and Reauth counts as a completed change. A reauth state
            // is passed on as ReauthRequested(true).
            changeResultData.value = when (val state = selectGym(location.id)) {
                is InitState.Error -> Result2.failure(state.error)
                is InitState.Reauth -> Result2.success(LocationChangeResult.ReauthRequested(true))
                else -> Result2.success(LocationChangeResult.Changed)
            }
            loadingData.value = false
        }
    }
}
