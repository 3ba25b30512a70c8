package com.weldaza.fma.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import com.google.android.gms.maps.model.LatLng
import com.weldaza.fma.feature.location.LocationPickerToolbar
import com.weldaza.fma.feature.location.LocationPickerView

/**
 * The picker's screen: the toolbar with the place search over the map-and-list view of the studio's locations, each
 * wired to the activity's view model.
 */
internal fun InitLocationActivityOnCreateClosure4x1(
    activity: InitLocationActivity,
    showUp: Boolean,
    region: String
): @Composable () -> Unit = {
    val focusManager = LocalFocusManager.current
    val searchState = remember { mutableStateOf("") }
    val searchFocusState = remember { mutableStateOf(false) }
    val locations = activity.viewModel.locations.observeAsState(emptyList())
    val mapCenter = activity.viewModel.mapCenter.observeAsState(LatLng(0.0, 0.0))
    val markerPosition = activity.viewModel.markerPosition.observeAsState(LatLng(0.0, 0.0))
    val autocompleteItems = activity.viewModel.autocompleteItems.observeAsState(emptyList())

    Scaffold(
        topBar = {
            LocationPickerToolbar(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(MaterialTheme.colors.primary),
                searchState = searchState,
                locationPermissionState = activity.permissionState,
                searchFocusState = searchFocusState,
                showUp = showUp,
                onUp = { activity.onBackPressedDispatcher.onBackPressed() },
                onSearch = { autoSelect ->
                    activity.viewModel.searchPlaces(
                        searchState.value,
                        InitLocationActivityOnCreateClosure4x1x1x2x1(autoSelect, activity, focusManager, searchState, showUp, region)
                    )
                }
            )
        }
    ) { padding ->
        LocationPickerView(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            locations = locations,
            latLong = mapCenter,
            focusedLatLong = markerPosition,
            searchFocusState = searchFocusState,
            autocompleteList = autocompleteItems.value,
            locationPermissionState = activity.permissionState,
            onAutocompleteClick = InitLocationActivityOnCreateClosure4x1x2x1(activity, focusManager, searchState, showUp, region),
            onFocusLocation = InitLocationActivityOnCreateClosure4x1x2x2(activity),
            onFavoriteClick = InitLocationActivityOnCreateClosure4x1x2x3(showUp, region, activity),
            onItemClick = InitLocationActivityOnCreateClosure4x1x2x4(activity, showUp, region),
            onMyLocationClick = { activity.requestCurrentLocation() },
            onDismissAutocomplete = { focusManager.clearFocus() },
            logViewBreadcrumb = InitLocationActivityOnCreateClosure4x1x2x7(showUp, region, activity)
        )
    }
}
