/*
 * Shows a bottom-sheet style picker that lists locations from a State, marks the one whose id
 * equals currentLocationId, and offers a button to view all locations. Because list.value and
 * loading.value are read during composition, the view redraws when the caller updates those
 * states. Every click goes to a callback supplied by the caller, and the view holds no state of
 * its own. While loading is true, a loading indicator fades in over the content.
 */
package com.weldaza.fma.feature.location

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.theme.color_primary_text
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import locations.LocationItem2

/**
 * The picker only reads list and loading, so any updates come from whoever owns those State
 * objects. With the default currentLocationId of 0L, an item whose id is 0 is shown as current.
 */
@Composable
fun LocationQuickPickerView(
    modifier: Modifier = Modifier,
    list: State<List<LocationItem2>> = mutableStateOf(listOf()),
    loading: State<Boolean> = mutableStateOf(false),
    currentLocationId: Long = 0L,
    onViewAllLocationsClick: () -> Unit = {},
    onFavoriteClick: (LocationItem2) -> Unit = {},
    onItemClick: (LocationItem2) -> Unit = {}
) {
    // This outer Box caps the sheet at 60% of the available height. It also lets the loading
    // overlay stack on top of the column.
    Box(
        modifier = modifier
            .fillMaxHeight(0.6f), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetHandle()
            Text(
                text = stringResource(R.string.change_location),
                modifier = Modifier.padding(top = 10.dp, bottom = 16.dp),
                style = MaterialTheme.typography.h6.copy(
                    color = color_primary_text(),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 18.sp,
                )
            )
            // weight(1f) gives the list whatever height is left after the handle, title and
            // button. This keeps the button in view however long the list gets, while the gradient
            // overlay is pinned to the bottom edge of this box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f), contentAlignment = Alignment.TopStart
            ) {
                LazyColumn {
                    // An item is flagged as current only when its id equals currentLocationId.
                    // Favorite and item clicks pass the clicked item straight to the caller.
                    items(list.value) { item ->
                        LocationQuickPickerListItem(
                            item,
                            item.id == currentLocationId,
                            onFavoriteClick,
                            onItemClick
                        )
                    }
                }
                // Fade-out overlay at the bottom of the list
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, MaterialTheme.colors.surface)
                            )
                        )
                        .align(Alignment.BottomCenter)
                )
            }
            // The button is placed after the weighted list, so it sits at the bottom of the sheet.
            // Each click calls onViewAllLocationsClick.
            BrandButton(
                { onViewAllLocationsClick() },
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                content = { Text(stringResource(R.string.view_all)) })
        }
        // This is declared after the Column inside the same Box, so the indicator draws above the
        // list, which stays composed underneath. Both fade in and fade out use tween() with its
        // default duration.
        AnimatedVisibility(
            visible = loading.value,
            enter = fadeIn(
                animationSpec = tween(),
            ),
            exit = fadeOut(
                animationSpec = tween()
            )
        ) {
            LoadingIndicator()
        }
    }
}
