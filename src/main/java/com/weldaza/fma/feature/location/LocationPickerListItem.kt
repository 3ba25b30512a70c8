/*
 * Draws one row of a location picker list. A weighted left column shows the location's name, its
 * address, a distance line and a button, and a right column holds a favorite toggle. Both clicks
 * hand the row's location entity and the same analytics screen value to callbacks from the caller.
 * These default to no-ops, and the row keeps no state of its own, so it only redraws from whatever
 * item it is given.
 */
package com.weldaza.fma.feature.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.Analytics
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.util.LocaleUtils
import location.LocationItem
import app.model.WapLocationEntity
import java.util.Locale

/**
 * The favorite look is read from item.location.isFavorite, so the icon only flips after the caller
 * handles onFavoriteClick and passes a new item.
 */
@Composable
internal fun LocationPickerListItem(
    item: LocationItem,
    onFavoriteClick: (WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> },
    onItemClick: (WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> }
) {
    // The distance line keeps its space but is invisible when no distance is known
    val alpha = if (item.distanceDisplay.isNotEmpty()) 1f else 0f

    Row(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {


        // The right column has no weight, so it is measured first. This column then gets what
        // width remains, which keeps the favorite button on screen when names or addresses are
        // long.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            // Name and address are each held to one line and cut with an ellipsis, so a row's
            // height does not grow with text length.
            Text(
                text = item.location.locationName,
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.primary(),
                    fontWeight = FontWeight.Medium
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Text(
                text = item.location.address,
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.secondary()
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // The unit is picked from the device's default locale at composition time. Both
            // strings are filled with the same distanceDisplay value and no number is converted
            // here, so a value of 3.2 reads as kilometers in a metric locale and as miles
            // otherwise.
            val locale = Locale.getDefault()
            val distanceText = when {
                LocaleUtils.usesMetric(locale) -> stringResource(R.string.kilometers_near_you, item.distanceDisplay)
                else -> stringResource(R.string.miles_near_you, item.distanceDisplay)
            }

            // The text is still built when distanceDisplay is empty. Only the alpha above hides
            // it.
            Text(
                text = distanceText,
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.secondary()
                ),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.alpha(alpha),
                maxLines = 1
            )

            // Opening a location reports Analytics.Screens.selectLocationListViewScreen along with
            // the entity, so the caller can record where the pick happened.
            OutlinedButton(
                onClick = { onItemClick(item.location, Analytics.Screens.selectLocationListViewScreen) },
                modifier = Modifier.padding(top = 12.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = ThemeColors.primary()
                )
            ) {
                Text(
                    text = stringResource(R.string.view),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 2.dp, bottom = 2.dp)
                )
            }

        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Uses the same screen value as the view button, so both actions are attributed to the
            // list view.
            IconButton(
                onClick = { onFavoriteClick(item.location, Analytics.Screens.selectLocationListViewScreen) }
            ) {
                // A favorite shows the filled heart in the accent color, and any other location
                // shows the outline in the primary color.
                Icon(
                    imageVector = if (item.location.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(16.dp)
                        .size(24.dp),
                    tint = if (item.location.isFavorite) ThemeColors.accent() else ThemeColors.primary()
                )
            }

        }
    }

}
