/*
 * Shows a scrollable list of location rows with a floating pill button over its bottom edge. The
 * caller owns the list state and the boolean view-type state. The row callbacks are passed through
 * untouched, and the button's only effect is to flip the boolean.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.analytics.Analytics

import app.model.WapLocationEntity

import com.weldaza.fma.core.compose.BrandButton

import location.LocationItem

/**
 * viewTypeState is never read here, only written. The caller decides what the flag means and
 * reacts when it changes.
 */
@Composable
fun LocationPickerList(
    modifier: Modifier = Modifier,
    list: State<List<LocationItem>> = mutableStateOf(listOf()),
    viewTypeState: MutableState<Boolean> = mutableStateOf(false),
    onFavoriteClick:(WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> },
    onItemClick:(WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> },

) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Items are composed lazily, so only visible rows are built.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            // leaves room at the bottom for the floating view-type button
            contentPadding = PaddingValues(bottom = 72.dp),
        ) {
            // The list state is read inside the lazy content, so swapping in a new list recomposes
            // the rows.
            list.value.let {
                items(
                    items = it
                ) { i ->
                    LocationPickerListItem(
                        item = i,
                        onFavoriteClick = onFavoriteClick,
                        onItemClick = onItemClick
                    )
                    // A divider follows every row, the last one included.
                    Divider(
                        startIndent = 16.dp
                    )
                }
            }
        }
        // This box is declared after the list, so it draws on top of it. The list's 72dp bottom
        // padding lets the final row scroll clear of the button.
        Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
            // Each tap inverts the flag, so false becomes true and a second tap restores false.
            BrandButton(
                onClick = { viewTypeState.value = !viewTypeState.value },
                shape = RoundedCornerShape(50),
                content = {
                    BodyMd(
                        text = "Don't see your preferred studio?",
                        color = ColorContentPrimaryOnDark
                    )
                }
            )
        }
    }
}
