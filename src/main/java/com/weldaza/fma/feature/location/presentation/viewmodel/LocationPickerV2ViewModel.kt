/*
 * Backs a location picker screen. It loads gym locations, turns them into list items sorted by
 * distance from the map center, runs Places autocomplete searches and selects a gym by
 * initializing application data. refresh fills locationsData, and the locations mediator rebuilds
 * its items through buildLocationItems whenever the raw list, the map center or the selected
 * location changes. Building the items can also move the marker. One autocomplete session token is
 * shared by searchPlaces and the place fetch in selectLocationAutocomplete. Load and selection
 * outcomes reach the UI as LocationState values through events.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import app.analytics.Analytics
import app.analytics.trackLocationEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.SingleLiveEvent2
import com.weldaza.fma.feature.location.util.distanceFromLatLngKm
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import state.InitState
import java.text.DecimalFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.LocationEvent
import location.LocationItem
import location.LocationState
import request.FavoriteUpdateRequest
import request.WapLocationsRequest
import tracking.AnalyticsContext
import app.model.WapLocationEntity

class LocationPickerV2ViewModel(
    private val getWapLocations: GetWapLocationsV2,
    private val initializeApplicationData: InitializeApplicationData,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val placesClient: PlacesClient
) : ViewModel() {
    /**
     * Shows at most one decimal place, so a distance of 2.46 becomes "2.5" and 3.0 becomes "3".
     */
    private val decimalFormat = DecimalFormat("#.#")
    private val locationsData = MutableLiveData<List<WapLocationEntity>>()
    private val mapCenterData = MutableLiveData<LatLng>()
    private val markerData = MutableLiveData<LatLng>()
    private val selectedLocationData = MutableLiveData<WapLocationEntity?>()
    private val singleResultData = MutableLiveData<Boolean>()
    private val autocompleteData = MutableLiveData<List<LocationEvent>>()
    /**
     * Carries the loading, idle, success, empty and failure outcomes of refresh and selectGym; it
     * is exposed read-only as events.
     */
    private val eventsData = SingleLiveEvent2<LocationState>()
    /**
     * Created on the first non-empty search and reused for every later prediction request and for
     * the following fetchPlace. A successful fetch clears it, so the next search starts a new
     * session.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * Holds the latest search coroutine so that the previous one is cancelled before a new query
     * launches.
     */
    private var searchJob: Job? = null
    /**
     * Stays true only until the first successful refresh, so singleResult is posted once and not
     * again after later reloads.
     */
    private var autoSelect = true

    /**
     * Each local variable caches the latest value from one source, so recalc always sees all
     * three. A source that has not emitted yet is passed as null, and buildLocationItems turns a
     * null location list into an empty list.
     */
    val locations = MediatorLiveData<List<LocationItem>>().apply {
        var loc: List<WapLocationEntity>? = null
        var center: LatLng? = null
        var selectedLoc: WapLocationEntity? = null

        fun recalc() {
            value = buildLocationItems(loc, center, selectedLoc)
        }

        addSource(locationsData) {
            loc = it
            recalc()
        }
        // mapCenter is the read-only view of mapCenterData, which is already set up at this point
        // because it is declared above.
        addSource(mapCenter) {
            center = it
            recalc()
        }
        addSource(selectedLocationData) {
            selectedLoc = it
            recalc()
        }
    }

    /**
     * Runs after locations is built, so the first load lands in a mediator that already has its
     * sources.
     */
    init {
        refresh()
    }

    val events: LiveData<LocationState>
        get() = eventsData

    val mapCenter: LiveData<LatLng>
        get() = mapCenterData

    val markerPosition: LiveData<LatLng>
        get() = markerData

    val autocompleteItems: LiveData<List<LocationEvent>>
        get() = autocompleteData

    val singleResult: LiveData<Boolean>
        get() = singleResultData

    /**
     * skipHomeWorkout is reported as isFavorite and viewHome as isLocationUsageAuthorized.
     * numberOfGyms is the size of the current item list, or 0 before any list exists.
     */
    private fun logBreadcrumb(
        status: String,
        screenView: Analytics.ScreenView,
        breadcrumbName: String,
        skipHomeWorkout: Boolean,
        viewHome: Boolean = false,
        exception: String? = null
    ) {
        trackLocationEvent(
            name = Analytics.EventLabels.selectLocationLabel,
            type = NewRelicLog.BreadcrumbType.FEATURE,
            region = breadcrumbName,
            screen = screenView,
            action = Analytics.UserActions.selectAction,
            status = status,
            errorMessage = exception,
            isFavorite = skipHomeWorkout,
            numberOfGyms = locations.value?.size ?: 0,
            isLocationUsageAuthorized = viewHome
        )
    }

    /**
     * A failure posts LocationFailure and leaves the previous list in place. On the first success,
     * singleResult becomes true only when exactly one location came back: one gym gives true,
     * three give false.
     */
    private fun refresh() {
        viewModelScope.launch {
            try {
                val items = getWapLocations(WapLocationsRequest())
                if (autoSelect) {
                    autoSelect = false
                    singleResultData.postValue(items.size == 1)
                }
                locationsData.postValue(items)
            } catch (ex: Exception) {
                eventsData.postValue(LocationState.LocationFailure(ex))
            }
        }
    }

    //region Map state
    private fun setMapCenter(lat: Double, lng: Double) {
        // When the requested point equals the current center, it is nudged so the posted value
        // never equals the current one: centering twice on 40.0, -73.0 posts 40.0000001,
        // -73.0000001 the second time. The comparison uses mapCenter.value, which lags behind any
        // postValue that has not been delivered yet.
        mapCenterData.postValue(
            if (lat == mapCenter.value?.latitude && lng == mapCenter.value?.longitude) {
                LatLng(lat + 0.0000001, lng + 0.0000001)
            } else {
                LatLng(lat, lng)
            }
        )
    }

    /**
     * Same nudge as setMapCenter, compared against the current marker position.
     */
    private fun setMarkerPosition(lat: Double, lng: Double) {
        markerData.postValue(
            if (lat == markerPosition.value?.latitude && lng == markerPosition.value?.longitude) {
                LatLng(lat + 0.0000001, lng + 0.0000001)
            } else {
                LatLng(lat, lng)
            }
        )
    }

    fun centerMap(lat: Double, lng: Double) {
        setMapCenter(lat, lng)
    }

    /**
     * An empty query clears the suggestions and returns without calling onComplete. Otherwise
     * onComplete runs after either a success or a failure. A failure keeps the previous
     * suggestions.
     */
    fun searchPlaces(query: String, onComplete: () -> Unit) {
        if (query.isEmpty()) {
            autocompleteData.postValue(listOf())
            return
        }
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setSessionToken(sessionToken)
                .build()
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response ->
                    autocompleteData.postValue(
                        response.autocompletePredictions.map {
                            // Passing null as the style to getPrimaryText and getSecondaryText
                            // gives plain text without highlight spans.
                            LocationEvent.PlaceItem(
                                it.placeId,
                                it.getPrimaryText(null).toString(),
                                it.getSecondaryText(null).toString()
                            )
                        }
                    )
                    onComplete()
                }
                .addOnFailureListener { ex ->
                    ex.printStackTrace()
                    onComplete()
                }
        }
    }

    /**
     * Logs a started breadcrumb and posts Loading, then waits for initialization of gym.id. The
     * result maps as follows: Loading stays Loading, Reauth becomes Idle, Error becomes Failure
     * carrying the error, Success becomes Success and any other state becomes Empty. Every outcome
     * except Loading logs a second breadcrumb, with "Reauth", the error message or "Restart" as
     * its message.
     */
    fun selectGym(
        gym: WapLocationEntity,
        screen: Analytics.ScreenView,
        breadcrumbRegion: String,
        permissionGranted: Boolean = false
    ) {
        logBreadcrumb(AnalyticsContext.statusStarted, screen, breadcrumbRegion, gym.isFavorite, permissionGranted)
        viewModelScope.launch {
            eventsData.postValue(LocationState.LocationLoading)

            when (val result = initializeApplicationData(InitializeApplicationData.Params.SelectLocation(gym.id))) {
                is InitState.Loading -> {
                    eventsData.postValue(LocationState.LocationLoading)
                }
                is InitState.Reauth -> {
                    logBreadcrumb(
                        AnalyticsContext.statusFailure,
                        screen,
                        breadcrumbRegion,
                        gym.isFavorite,
                        permissionGranted,
                        "Reauth"
                    )
                    eventsData.postValue(LocationState.LocationIdle)
                }
                is InitState.Error -> {
                    logBreadcrumb(
                        AnalyticsContext.statusFailure,
                        screen,
                        breadcrumbRegion,
                        gym.isFavorite,
                        permissionGranted,
                        result.error.message
                    )
                    eventsData.postValue(LocationState.LocationFailure(result.error))
                }
                is InitState.Success -> {
                    logBreadcrumb(
                        AnalyticsContext.statusSuccess,
                        screen,
                        breadcrumbRegion,
                        gym.isFavorite,
                        permissionGranted
                    )
                    eventsData.postValue(LocationState.LocationSuccess)
                }
                else -> {
                    logBreadcrumb(
                        AnalyticsContext.statusFailure,
                        screen,
                        breadcrumbRegion,
                        gym.isFavorite,
                        permissionGranted,
                        "Restart"
                    )
                    eventsData.postValue(LocationState.LocationEmpty)
                }
            }
        }
    }

    /**
     * Clearing the selection before centering makes the next rebuild sort by distance from the new
     * center, mark the nearest gym as selected and move the marker to it. A PlaceItem has no
     * coordinates, so it first fetches only LAT_LNG within the same session.
     */
    fun selectLocationAutocomplete(
        autocompleteItem: LocationEvent,
        region: String,
        permission: Boolean
    ) {
        trackLocationEvent(
            name = Analytics.EventLabels.locationSearchResultLabel,
            type = NewRelicLog.BreadcrumbType.INTERACTION,
            region = region,
            screen = Analytics.Screens.locationSearchScreen,
            action = Analytics.UserActions.selectSearchResultAction,
            numberOfGyms = locations.value?.size ?: 0,
            isLocationUsageAuthorized = permission
        )
        when (autocompleteItem) {
            is LocationEvent.LatLngItem -> {
                clearMarker()
                centerMap(autocompleteItem.lat, autocompleteItem.lng)
            }
            is LocationEvent.PlaceItem -> {
                placesClient.fetchPlace(
                    FetchPlaceRequest.builder(
                        autocompleteItem.placeId,
                        listOf(Place.Field.LAT_LNG)
                    )
                        .setSessionToken(sessionToken)
                        .build()
                )
                    .addOnSuccessListener {
                        // Fetching the place ends the autocomplete session, so the token is
                        // dropped. After a failure the token is kept for further searches.
                        sessionToken = null
                        // A place without coordinates leaves both the map and the selection
                        // unchanged.
                        it.place.latLng?.let { latLng ->
                            clearMarker()
                            centerMap(latLng.latitude, latLng.longitude)
                        }
                    }
                    .addOnFailureListener { it.printStackTrace() }
            }
        }
    }

    /**
     * Uses the raw load order rather than the distance-sorted list, passes no location permission
     * and does nothing before the first load.
     */
    fun selectFirstGym() {
        // Auto-selecting the first gym
        locationsData.value?.firstOrNull()?.let {
            selectGym(
                it,
                Analytics.Screens.selectLocationListViewScreen,
                Analytics.ScreenNames.appLaunchScreenName
            )
        }
    }

    /**
     * Uses the sorted items, so the map moves to the location nearest the current center, or to
     * the first loaded one if no center is set.
     */
    fun selectFirstLocation() {
        // Centering the map on the first listed location
        locations.value?.firstOrNull()?.let {
            centerMap(it.location.latitude, it.location.longitude)
        }
    }

    fun clearMarker() {
        selectedLocationData.postValue(null)
    }

    /**
     * Launched in GlobalScope, so clearing the ViewModel does not cancel it. The call asks for the
     * opposite of the current flag, then reloads the list so the item shows the new status.
     */
    fun favoriteLocation(location: WapLocationEntity) {
        GlobalScope.launch {
            updateLocationFavoriteStatus(FavoriteUpdateRequest(location.id, !location.isFavorite))
            refresh()
        }
    }

    /**
     * The mediator rebuilds with this selection, so only items whose id matches are marked
     * selected.
     */
    fun selectLocation(location: WapLocationEntity) {
        setMarkerPosition(location.latitude, location.longitude)
        selectedLocationData.postValue(location)
    }
    //#endregion

    /**
     * Builds the list items for the given locations. With a map center, each item gets its
     * formatted distance and the list is sorted nearest first; without one, distances stay empty.
     * When nothing is selected, the first item is marked selected and the marker moves to it.
     */
    private fun buildLocationItems(
        locations: List<WapLocationEntity>?,
        mapCenter: LatLng?,
        selectedLocation: WapLocationEntity?
    ): List<LocationItem> {
        return locations?.let { locByDist ->
            mapCenter?.let { coords ->
                locByDist.map {
                    // With a center at distances 3.2 and 0.8 km, the items come out as 0.8 then
                    // 3.2, displayed as "0.8" and "3.2".
                    val distance = coords.distanceFromLatLngKm(it.latitude, it.longitude)
                    LocationItem(
                        location = it,
                        distanceDisplay = decimalFormat.format(distance),
                        distance = distance,
                        isSelected = selectedLocation?.id == it.id
                    )
                }.sortedBy { loc -> loc.distance }
            } ?: locByDist.map {
                LocationItem(
                    it,
                    distanceDisplay = "",
                    distance = 0.0,
                    isSelected = selectedLocation?.id == it.id
                )
            }
        }
            ?.apply {
                // Select the first item if nothing is selected
                if (selectedLocation == null) {
                    // This is a side effect of rebuilding: the first item's isSelected is set in
                    // place and the marker is moved. selectedLocationData stays null, so every
                    // later rebuild reselects whichever item is first at that moment.
                    firstOrNull()?.let { selectedItem ->
                        setMarkerPosition(
                            selectedItem.location.latitude,
                            selectedItem.location.longitude
                        )
                        selectedItem.isSelected = true
                    }
                }
            }
            ?: listOf()
    }
}
