/*
 * Builds a location picker screen that stacks a map, a slide-over list column and a search overlay
 * in one Box, with later children drawn on top. The viewTypeState flag drives the layout: when it
 * is true the list column slides down so only its handle shows above the map, and when it is false
 * the column slides back to cover the map. The handle and list both receive that same flag and the
 * drag offset state, so they can change the mode or the offset. While search has focus, a scrim
 * and the autocomplete results cover everything.
 */
package com.weldaza.fma.feature.location

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.analytics.Analytics.ScreenView
import com.weldaza.fma.core.compose.theme.mapBackground
import com.weldaza.fma.core.compose.theme.scrim
import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt
import location.LocationEvent
import location.LocationItem
import app.model.WapLocationEntity

/**
 * Hoists all data and callbacks to the caller; the defaults let it render with no arguments, as
 * the preview does.
 */
@Composable
fun LocationPickerView(
    modifier: Modifier = Modifier,
    locations: State<List<LocationItem>> = mutableStateOf(emptyList()),
    latLong: State<LatLng> = mutableStateOf(LatLng(0.0, 0.0)),
    focusedLatLong: State<LatLng> = mutableStateOf(LatLng(0.0, 0.0)),
    searchFocusState: MutableState<Boolean> = mutableStateOf(false),
    autocompleteList: List<LocationEvent> = emptyList(),
    locationPermissionState: MutableState<Boolean> = mutableStateOf(false),
    onAutocompleteClick: (LocationEvent) -> Unit = {},
    onFocusLocation: (WapLocationEntity) -> Unit = {},
    onFavoriteClick: (WapLocationEntity, ScreenView) -> Unit = { _, _ -> },
    onItemClick: (WapLocationEntity, ScreenView) -> Unit = { _, _ -> },
    onMyLocationClick: () -> Unit = {},
    onDismissAutocomplete: () -> Unit = {},
    logViewBreadcrumb: (ScreenView) -> Unit = {},
) {
    val handleHeight = 60.dp
    // Converted with the current density so it can be compared with the pixel height from
    // onGloballyPositioned; for example, 60dp at density 2.75 is 165px.
    val handleHeightPx = with(LocalDensity.current) { handleHeight.toPx() }
    // Holds the measured Box height in pixels; it stays 0 until the first layout pass reports a
    // size.
    val viewHeightState = remember { mutableStateOf(0f) }
    // True means map mode, with the list pushed down to its handle; false means list mode, with
    // the list covering the map.
    val viewTypeState = remember { mutableStateOf(false) }
    // Vertical pixel offset of the list column; 0 means the column sits at the top.
    val dragPositionState = remember { mutableStateOf(0f) }

    // Keyed on the mode, so each change cancels any running animation and starts a new one from
    // the current offset, which keeps motion continuous. It also runs once on first composition in
    // list mode, logging the list screen and animating from 0 to 0.
    LaunchedEffect(viewTypeState.value) {
        if (viewTypeState.value) {
            logViewBreadcrumb(Analytics.Screens.selectLocationMapViewScreen)
            // With a 2000px view and a 165px handle, the offset goes to 1835px, leaving only the
            // handle's strip at the bottom.
            animate(
                initialValue = dragPositionState.value,
                targetValue = viewHeightState.value - handleHeightPx,
                animationSpec = tween()
            ) { value, _ ->
                dragPositionState.value = value
            }
        } else {
            logViewBreadcrumb(Analytics.Screens.selectLocationListViewScreen)
            // Returns the column to offset 0 so the list covers the whole map again.
            animate(
                initialValue = dragPositionState.value,
                targetValue = 0f,
                animationSpec = tween()
            ) { value, _ ->
                dragPositionState.value = value
            }
        }
    }

    Box(modifier = modifier) {
        // Reports its measured height on every layout, so the map-mode target follows size changes
        // the next time the mode changes.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    viewHeightState.value = coordinates.size.height.toFloat()
                },
        ) {
            LocationPickerMap(
                modifier = Modifier
                    .fillMaxSize()
                    .background(mapBackground),
                list = locations,
                latLong = latLong,
                focusedLatLong = focusedLatLong,
                handleHeight = handleHeight,
                locationPermissionState = locationPermissionState,
                onFocusLocation = onFocusLocation,
                onFavoriteClick = onFavoriteClick,
                onItemClick = onItemClick,
                onMyLocationClick = onMyLocationClick
            )
        }

        // Drawn after the map, so it covers the map wherever the offset leaves it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .offset {
                    // Uses the lambda form of offset, so changes to the drag value read here only
                    // move the column and do not recompose it.
                    IntOffset(
                        0,
                        dragPositionState.value.roundToInt()
                    )
                }
        ) {
            // Animate handle visibility
            AnimatedVisibility(
                visible = viewTypeState.value,
                enter = fadeIn() + expandVertically(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                // Gets the same offset and mode states the effect animates, plus the parent
                // height, so it can read and set them.
                LocationPickerListHandle(
                    positionState = dragPositionState,
                    viewTypeState = viewTypeState,
                    parentViewHeight = viewHeightState.value,
                    handleHeight = handleHeight
                )
            }

            // Shares viewTypeState with the handle, so it can also switch modes.
            LocationPickerList(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background),
                list = locations,
                viewTypeState = viewTypeState,
                onFavoriteClick = onFavoriteClick,
                onItemClick = onItemClick,
            )
        }

        // Drawn after the map and list, so the dimming covers both, and a tap anywhere on it calls
        // onDismissAutocomplete.
        AnimatedVisibility(
            visible = searchFocusState.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(scrim.copy(alpha = 0.32f))
                    .clickable { onDismissAutocomplete() },
            )
        }
        // Shown only when search has focus and there are results, on top of the scrim.
        AnimatedVisibility(
            visible = searchFocusState.value && autocompleteList.isNotEmpty(),
            enter = fadeIn() + slideInVertically(),
            exit = slideOutVertically() + fadeOut(),
        ) {
            LocationSearchAutocompleteList(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(MaterialTheme.colors.surface),
                autocompleteItems = autocompleteList,
                onAutocompleteItemClick = onAutocompleteClick,
            )
        }
    }
}

@Preview
@SuppressLint("UnrememberedMutableState")
@Composable
fun LocationPickerViewPreview() {
    val previewLocationItem = LocationItem(
        WapLocationEntity(1L, "Preview Location", "Country", "City", "State", "Address", 1234L, 1L, 0.0, 0.0, false),
        "50.5",
        50.5,
    )
    // Passes four copies of one item; every other argument keeps its default.
    LocationPickerView(
        locations = mutableStateOf(listOf(previewLocationItem, previewLocationItem, previewLocationItem, previewLocationItem))
    )
}
