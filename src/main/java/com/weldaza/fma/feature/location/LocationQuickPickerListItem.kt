/*
 * Renders one row of a location quick picker, with the location's name and slug stacked on the
 * left, an optional current-location badge, and a heart toggle on the right. The composable keeps
 * no state of its own. It draws whatever item and isCurrentLocation it receives and reports taps
 * upward through two callbacks. For the heart to change, the caller must update the item's
 * isFavorite flag and recompose.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import locations.LocationItem2

/**
 * Both callbacks default to no-ops, so a row built without handlers still renders and takes taps
 * but does nothing with them.
 */
@Composable
fun LocationQuickPickerListItem(
    item: LocationItem2,
    isCurrentLocation: Boolean = false,
    onFavoriteClick: (LocationItem2) -> Unit = {},
    onItemClick: (LocationItem2) -> Unit = {},
) {
    // clickable comes after fillMaxWidth, so the whole row width is the tap target for
    // onItemClick.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable { onItemClick(item) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives this column only the width left after the badge and heart are measured,
        // so a long name is cut short instead of pushing the heart off the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, bottom = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A single line with an ellipsis keeps every row the same height no matter how long
            // the name is.
            Text(
                text = item.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.primaryTextColor(),
                    fontWeight = FontWeight.Medium,
                )
            )
            Text(
                text = item.slug,
                modifier = Modifier.padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2.copy(
                    color = ThemeColors.secondaryTextColor(),
                )
            )
        }
        // Without the badge, the weighted column simply takes the freed width.
        if (isCurrentLocation) {
            // clip is applied before background, so the hint fill is drawn inside the small
            // rounded shape.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp, top = 16.dp)
                    .clip(MaterialTheme.shapes.small)
                    .background(ThemeColors.hintBackground()),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(R.string.current_location_hint),
                    modifier = Modifier.padding(6.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption.copy(
                        color = ThemeColors.primaryTextColor(),
                        fontWeight = FontWeight.Medium
                    ),
                )
            }
        }
        // The icon button handles its own tap, which goes to onFavoriteClick rather than the row's
        // onItemClick.
        IconButton(onClick = { onFavoriteClick(item) }) {
            // When isFavorite is true, the heart is filled and uses favoriteTint. When it is
            // false, it is an outline in the primary text color.
            Icon(
                imageVector = if (item.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 12.dp, top = 16.dp, end = 20.dp, bottom = 18.dp)
                    .size(24.dp),
                tint = if (item.isFavorite)
                    ThemeColors.favoriteTint()
                else
                    ThemeColors.primaryTextColor(),
            )
        }
    }
}
