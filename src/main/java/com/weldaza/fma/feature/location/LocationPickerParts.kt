/*
 * Small Compose building blocks for the location picker: a text style, icons, a button label, a
 * search field and a result list. SearchView keeps no state of its own; it writes the typed text
 * and the focus into MutableState objects the caller owns and reports through onSearch, so the
 * caller reads the query from its own state. LocationSearchAutocompleteList draws whatever
 * LocationEvent list it is given and hands the tapped item back.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.bsma.R
import location.LocationEvent

/** Text colour on the brand's dark buttons. */
internal val ColorContentPrimaryOnDark: Color = Color.White

/** Medium body text. */
@Composable
internal fun BodyMd(text: String, color: Color, modifier: Modifier = Modifier) {
    // Builds its own TextStyle with only a colour and a 16 sp size, so no theme typography applies
    // to this text.
    Text(text = text, modifier = modifier, style = TextStyle(color = color, fontSize = 16.sp))
}

/** The map's "my location" button icon. */
@Composable
internal fun LocationPickerMapItemIcon() {
    // The content description is null, so screen readers announce nothing for the icon itself.
    Icon(imageVector = Icons.Filled.MyLocation, contentDescription = null)
}

/** The label of a map card's choose button. */
@Composable
internal fun LocationPickerMapItemButtonContent() {
    Text(text = stringResource(R.string.view), modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp))
}

/** The toolbar's up arrow. */
@Composable
internal fun locationPickerToolbarBackIcon() {
    // Tinted with onPrimary so the arrow contrasts with a primary-coloured toolbar; unlike the map
    // icon, it carries a spoken description.
    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.back), tint = MaterialTheme.colors.onPrimary)
}

/**
 * The place search field: typing searches as you go ([onSearch] false), the keyboard's search action asks for the
 * first result to be taken ([onSearch] true).
 */
@Composable
internal fun SearchView(
    query: MutableState<String>,
    focused: MutableState<Boolean>,
    icon: ImageVector,
    hint: String,
    onSearch: (Boolean) -> Unit
) {
    // The query is written before onSearch(false) runs, so the callback already sees the new text;
    // the keyboard's search key calls onSearch(true) without changing the text.
    TextField(
        value = query.value,
        onValueChange = {
            query.value = it
            onSearch(false)
        },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focused.value = it.isFocused },
        placeholder = { Text(hint, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        leadingIcon = { Icon(imageVector = icon, contentDescription = null) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch(true) }),
        colors = TextFieldDefaults.textFieldColors(backgroundColor = MaterialTheme.colors.surface)
    )
}

/** The places the search found; a tap picks one. */
@Composable
internal fun LocationSearchAutocompleteList(
    modifier: Modifier = Modifier,
    autocompleteItems: List<LocationEvent>,
    onAutocompleteItemClick: (LocationEvent) -> Unit
) {
    LazyColumn(modifier = modifier) {
        // Without keys, items are matched by position, so a new list rebinds rows by index; every
        // row, the last included, is followed by a Divider.
        items(autocompleteItems) { item ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAutocompleteItemClick(item) }
                    .padding(16.dp)
            ) {
                Text(text = item.label, style = MaterialTheme.typography.body1, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Only PlaceItem entries get a second line; other LocationEvent kinds show their
                // label alone.
                if (item is LocationEvent.PlaceItem) {
                    Text(text = item.secondaryText, style = MaterialTheme.typography.body2, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            Divider()
        }
    }
}
