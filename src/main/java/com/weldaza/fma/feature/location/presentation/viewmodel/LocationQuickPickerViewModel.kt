/*
 * Drives the quick picker through LiveData. getSearchRecords fills the list and the current id
 * while toggling loading, and favoriteLocation writes the flag and then reloads the whole list.
 * selectLocation turns the outcome of selectGym into a LocationState. The mutable holders are
 * written only inside viewModelScope coroutines, so updates arrive on the main dispatcher, and the
 * screen sees only the read-only LiveData views.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.converters.toClassInfos
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import location.LocationState
import locations.LocationItem2
import params.FavoriteLocationParam
import state.InitState

/**
 * The location quick picker (a bottom sheet shared by the tabs): the owner's studio locations with the favourites
 * first, the chosen one, marking favourites, and what became of choosing another ([locationState]).
 */
class LocationQuickPickerViewModel(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val selectGym: SelectGym,
) : ViewModel() {
    private val userLocationsData = MutableLiveData<List<LocationItem2>>()
    private val currentLocationIdData = MutableLiveData(0L)
    private val loadingData = MutableLiveData(false)
    /**
     * One holder serves both a load failure from getSearchRecords and the states of
     * selectLocation, so a single observer receives both kinds.
     */
    private val locationStateData = SingleLiveEvent2<LocationState>()

    val userLocations: LiveData<List<LocationItem2>> get() = userLocationsData
    val currentLocationId: LiveData<Long> get() = currentLocationIdData
    val loading: LiveData<Boolean> get() = loadingData
    val locationState: LiveData<LocationState> get() = locationStateData

    /** Loads the list. */
    fun getSearchRecords() {
        viewModelScope.launch {
            // Loading is set before the call and cleared in finally, so it returns to false on
            // success, on failure and on cancellation.
            loadingData.value = true
            try {
                val result = getQuickPickerLocations()
                // Both values come from the one result. If the call throws, neither is changed and
                // the previous list stays.
                currentLocationIdData.value = result.currentLocationId
                userLocationsData.value = result.locations.toClassInfos()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cleared ViewModel ends the coroutine rather
                // than reporting it as a LocationFailure.
                throw e
            } catch (e: Exception) {
                locationStateData.value = LocationState.LocationFailure(e)
            } finally {
                loadingData.value = false
            }
        }
    }

    fun favoriteLocation(location: LocationItem2) {
        viewModelScope.launch {
            // Sends the inverse of the item's flag; for example, a favourite (true) is sent as
            // false. The list is then reloaded, so the favourites-first order comes from the
            // source rather than being patched here.
            updateLocationFavoriteStatus(FavoriteLocationParam(location.id, !location.isFavorite))
            getSearchRecords()
        }
    }

    fun selectLocation(location: LocationItem2) {
        viewModelScope.launch {
            // Loading is posted before the suspend call so the sheet can show progress while
            // selectGym runs. The next assignment replaces it with the mapped outcome.
            locationStateData.value = LocationState.LocationLoading
            locationStateData.value = when (val result = selectGym(location.id)) {
                is InitState.Loading -> LocationState.LocationLoading
                is InitState.Reauth -> LocationState.LocationIdle
                is InitState.Error -> LocationState.LocationFailure(result.error)
                is InitState.Success -> LocationState.LocationEmpty
                else -> LocationState.LocationSuccess
            }
        }
    }
}
