/*
 * Shows a Google map with a pin for a central position, a marker for each location item, an
 * optional my-location button and a horizontal pager of item cards along the bottom. The central
 * position, focused position and list come in as Compose State, and user actions go back out
 * through callbacks; nothing here writes to the list or the permission state. Layout sizes
 * measured by onGloballyPositioned are kept in state and read by the camera effect. That effect
 * either frames the central position around the focused one, or pans to the focused one when it
 * lies outside the part of the map not covered by the pager. Two more effects keep the pager page
 * in step with the selected item and feed the pager's snapshot flow into a collector given the
 * list and the focus callback.
 */
package com.weldaza.fma.feature.location

import app.analytics.Analytics
import android.content.res.Resources
import android.graphics.Point
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.locationButtonContentColor
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import mapsupport.MapStyles
import mapsupport.MarkerIcons
import app.model.WapLocationEntity
import location.LocationItem

@Composable
internal fun LocationPickerMap(
    modifier: Modifier = Modifier,
    list: State<List<LocationItem>> = mutableStateOf(emptyList()),
    latLong: State<LatLng> = mutableStateOf(LatLng(0.0, 0.0)),
    focusedLatLong: State<LatLng> = mutableStateOf(LatLng(0.0, 0.0)),
    handleHeight: Dp = 60.dp,
    locationPermissionState: MutableState<Boolean> = mutableStateOf(false),
    onFocusLocation: (WapLocationEntity) -> Unit = {},
    onFavoriteClick: (WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> },
    onItemClick: (WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> },
    onMyLocationClick: () -> Unit = {}
) {

    // Sizes in pixels, written from onGloballyPositioned callbacks and read by the camera effect;
    // all are 0 until the first layout.
    val mapHeight = remember { mutableStateOf(0) }
    val mapWidth = remember { mutableStateOf(0) }
    val pagerHeight = remember { mutableStateOf(0) }
    // Together with the 16dp gap on the next line, this matches the bottom padding of the pager
    // column, so the camera effect can work out where the pager's top edge sits in pixels.
    val handleHeightPx = LocalDensity.current.run { handleHeight.toPx().toInt() }
    val handlePaddingHeightPx = LocalDensity.current.run { 16.dp.toPx().toInt() }
    val coroutineScope = rememberCoroutineScope()

    // Camera position state holds current camera values and allows to animate camera movement.
    // Survives configuration change.
    val cameraPositionState = rememberCameraPositionState {
        // Starts at the central position with zoom 13; this block only runs when the state is
        // first created.
        position = CameraPosition.fromLatLngZoom(latLong.value, 13f)
    }

    // The page count is read from the list state each time it is asked for, so the pager follows
    // the list size without a new pagerState.
    val pagerState = rememberPagerState { list.value.size }
    // Reset whenever the central location changes so the camera is re-centred once
    val updateCentralLocation = remember(latLong.value) { mutableStateOf(true) }

    // Re-runs each time the focused position changes. The projection is null until the map has
    // been laid out; then nothing happens for this value and the first-framing flag stays set.
    LaunchedEffect(key1 = focusedLatLong.value) {
        val projection = cameraPositionState.projection ?: return@LaunchedEffect
        // First run after latLong changes. The flag is cleared before animating so that later
        // focus changes take the pan branch instead of re-framing.
        if (updateCentralLocation.value) {
            updateCentralLocation.value = false
            // A central position with a zero latitude or longitude counts as unset, so the default
            // (0.0, 0.0) never starts the framing animation.
            if (latLong.value.latitude != 0.0 && latLong.value.longitude != 0.0) {
                // Example: centre (10.0, 20.0) and focus (10.5, 20.2) give bounds from (9.5, 19.8)
                // to (10.5, 20.2), which keeps the central pin in the middle.
                val cameraMovement = boundsCameraUpdate(latLong.value, focusedLatLong.value)
                coroutineScope.animateCameraUpdate(cameraPositionState, cameraMovement)
            }
        } else {
            // These are the corners of the map area above the pager, turned from screen pixels
            // into coordinates. Example: a 1000 px map, a 300 px pager, a 150 px handle and 40 px
            // padding put the bottom-left point at y = 510.
            val topRightLatLong = projection.fromScreenLocation(
                Point(
                    mapWidth.value,
                    0
                )
            )
            val bottomLeftLatLong = projection.fromScreenLocation(
                Point(
                    0,
                    mapHeight.value - (pagerHeight.value + handleHeightPx + handlePaddingHeightPx)
                )
            )
            val latLongBounds = LatLngBounds.Builder().include(topRightLatLong)
                .include(bottomLeftLatLong).build()

            // Pans only when the focused point is outside that visible area, so focus changes that
            // are already on screen leave the camera still.
            if (!latLongBounds.contains(focusedLatLong.value)) {
                coroutineScope.goToLocation(
                    cameraPositionState,
                    focusedLatLong.value
                )
            }
        }
    }

    Box(
        modifier = modifier,
    ) {
        GoogleMap(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    mapHeight.value = coordinates.size.height
                    mapWidth.value = coordinates.size.width
                    // Estimate from the map size. For example, a 2000 x 1080 px map gives 460. The
                    // pager's own callback also writes pagerHeight, and the camera effect reads
                    // whichever value was written last.
                    pagerHeight.value = (mapHeight.value - mapWidth.value) / 2
                },
            cameraPositionState = cameraPositionState,
            properties = MapProperties(
                isMyLocationEnabled = locationPermissionState.value,
                mapStyleOptions = MapStyles.load(LocalContext.current, R.raw.map_styles)
            ),
            uiSettings = MapUiSettings(
                compassEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                zoomControlsEnabled = false
            ),
            content = {
                Marker(
                    state = MarkerState(latLong.value),
                    icon = MarkerIcons.fromResource(R.drawable.ic_google_maps_pin)
                )
                list.value.forEach {
                    Marker(
                        state = MarkerState(
                            LatLng(
                                it.location.latitude,
                                it.location.longitude
                            )
                        ),
                        icon = if (it.isSelected) {
                            MarkerIcons.fromResource(R.drawable.ic_google_maps_selected_marker)
                        } else {
                            MarkerIcons.fromResource(R.drawable.ic_google_maps_unselected_marker)
                        },
                        onClick = LocationPickerMapLocationPickerMapClosure6x2x1x1(onFocusLocation, it)
                    )
                }
            }
        )
        // Shown only when location permission is granted, matching isMyLocationEnabled above; the
        // map's built-in button is turned off in uiSettings.
        if (locationPermissionState.value) {
            Box(
                modifier = Modifier
                    .padding(16.dp)
                    .align(alignment = Alignment.TopEnd)
            ) {
                Button(
                    onClick = { onMyLocationClick() },
                    modifier = Modifier.size(48.dp),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.buttonColors(
                        MaterialTheme.colors.surface,
                        locationButtonContentColor
                    ),
                    contentPadding = PaddingValues(8.dp)
                ) {
                    LocationPickerMapItemIcon()
                }
            }
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The bottom padding leaves room for the handle plus a 16dp gap, the same amounts the
            // camera effect subtracts.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = handleHeight + 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each page reads list.value by index, so the page count from pagerState has to
                // match the current list size.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        pagerHeight.value = coordinates.size.height
                    },
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    pageSpacing = 8.dp,
                ) { page: Int ->
                    LocationPickerMapItem(
                        item = list.value[page],
                        onFocusLocation = onFocusLocation,
                        onFavoriteClick = onFavoriteClick,
                        onItemClick = onItemClick
                    )
                }
            }
        }
    }
    // Re-runs whenever the list value changes. It scrolls the pager to the first item marked
    // selected when that page is not already current; an empty list is skipped.
    LaunchedEffect(key1 = list.value) {
        if (list.value.isNotEmpty()) {
            val index = list.value.indexOfFirst { it.isSelected }
            if (pagerState.currentPage != index) {
                pagerState.animateScrollToPage(index)
            }
        }
    }
    // Keyed on pagerState, so the collection starts once and runs for as long as this pager state
    // lives. The collector is handed the list State itself, not a copy of its value.
    LaunchedEffect(pagerState) {
        snapshotFlow(LocationPickerMapLocationPickerMapClosure8x1x1(pagerState))
            .collect(PagerFocusCollector(list, pagerState, onFocusLocation))
    }
}

/**
 * Builds a camera update centred on centerLatLong that still contains includeLatLong. It mirrors
 * includeLatLong through the centre and fits both points. The coordinates are written to the debug
 * log first.
 */
private fun boundsCameraUpdate(centerLatLong: LatLng, includeLatLong: LatLng): CameraUpdate {
    Logger.d("LATLNG: ${centerLatLong.latitude}, ${centerLatLong.longitude} | ${includeLatLong.latitude}, ${includeLatLong.longitude}")
    val latDiff = centerLatLong.latitude - includeLatLong.latitude
    val longDiff = centerLatLong.longitude - includeLatLong.longitude
    val includeLatLongFarApart = LatLng(
        centerLatLong.latitude + latDiff,
        centerLatLong.longitude + longDiff
    )
    val latLongBounds = LatLngBounds.Builder()
        .include(includeLatLongFarApart)
        .include(includeLatLong)
        .build()
    // The padding uses the system display density, so 100dp becomes 100 * density pixels, for
    // example 275 px at density 2.75.
    return CameraUpdateFactory.newLatLngBounds(
        latLongBounds,
        (100 * Resources.getSystem().displayMetrics.density).toInt()
    )
}

/**
 * Starts the 500 ms animation in its own coroutine and returns at once. An IllegalStateException
 * from the animation is only logged and not rethrown.
 */
private fun CoroutineScope.animateCameraUpdate(
    cameraPositionState: CameraPositionState,
    cameraUpdate: CameraUpdate
) {
    launch {
        try {
            cameraPositionState.animate(update = cameraUpdate, durationMs = 500)
        } catch (e: IllegalStateException) {
            Logger.d("Failed to animate map: ${e.message}")
        }
    }
}

/**
 * Directly move the map center to the selected location
 */
private fun CoroutineScope.goToLocation(
    cameraPositionState: CameraPositionState,
    latLong: LatLng, zoomLevel: Float = 13f
) {
    // Unlike animateCameraUpdate, nothing is caught here. The zoom is set to zoomLevel on every
    // move, 13 by default, which is the same zoom the camera starts with.
    launch {
        cameraPositionState.animate(
            update = CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(
                    latLong,
                    zoomLevel
                )
            ),
            durationMs = 500
        )
    }
}
