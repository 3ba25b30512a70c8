/*
 * Builds the header of a location picker screen: a flat app bar with a centered title and an
 * optional back button, above a search field. The caller owns the query, focus and permission
 * states. The toolbar reads the permission flag only to choose the hint text, and passes query,
 * focus and the search callback unchanged to SearchView.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R

@Composable
fun LocationPickerToolbar(
    modifier: Modifier = Modifier,
    searchState: MutableState<String> = mutableStateOf(""),
    locationPermissionState: MutableState<Boolean> = mutableStateOf(false),
    searchFocusState: MutableState<Boolean> = mutableStateOf(false),
    showUp: Boolean = false,
    onUp: () -> Unit = {},
    onSearch: (Boolean) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Zero elevation leaves no shadow between the bar and the search row beneath it, so the
        // two can read as one band when the column behind them is painted primary.
        TopAppBar(
            backgroundColor = MaterialTheme.colors.primary, elevation = 0.dp
        ) {
            // The Box fills the whole bar, so the title is centered on the bar's full width rather
            // than on the space left beside the back button.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // When showUp is false, no back button is drawn, and the title stays in the same
                // centered position.
                if (showUp) {
                    IconButton(
                        onClick = {
                            onUp()
                        },
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                    ) {
                        locationPickerToolbarBackIcon()
                    }
                }
                // Limiting the title to one line with an ellipsis means a long translation is cut
                // short instead of wrapping inside the bar.
                Text(
                    text = stringResource(R.string.location_picker_title),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(16.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6.copy(
                        color = MaterialTheme.colors.onPrimary,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 18.dp, end = 18.dp, top = 0.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            val icon = Icons.Outlined.Place
            // The hint is chosen again on each recomposition. True gives the current-location hint
            // and false gives the search hint, so changing the permission state swaps the hint
            // without any other call.
            val hint =
                if (locationPermissionState.value) {
                    stringResource(id = R.string.current_location_hint)
                } else {
                    stringResource(id = R.string.location_search_hint)
                }

            // SearchView receives the caller's own MutableState objects, so any value it writes to
            // them is the value the caller sees.
            SearchView(
                query = searchState,
                focused = searchFocusState,
                icon = icon,
                hint = hint,
                onSearch = onSearch
            )
        }
    }
}

@Composable
@Preview
fun LocationPickerToolbarPreview(){
    // The preview uses every default: no back button, permission false, so it shows the title and
    // the search hint.
    LocationPickerToolbar(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.primary),
    )
}
