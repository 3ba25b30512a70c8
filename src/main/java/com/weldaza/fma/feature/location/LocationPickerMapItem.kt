/*
 * Renders one location as a rounded card in a map-based location picker, with name, address, a
 * distance line, a select button and a favorite toggle. The composable keeps no state of its own.
 * Everything shown is read from the LocationItem, and each tap is passed out through a callback
 * that carries the location entity. The card body calls onFocusLocation. The outlined button calls
 * onItemClick and the heart icon calls onFavoriteClick, both tagged with the select-location map
 * view screen. All callbacks default to no-ops, so callers may leave any of them out.
 */
package com.weldaza.fma.feature.location

import app.analytics.Analytics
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
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.util.LocaleUtils
import location.LocationItem
import app.model.WapLocationEntity
import java.util.Locale

/**
 * The favorite icon only reflects item.location.isFavorite as passed in. A tap just reports the
 * event, so the icon changes only when the caller recomposes with an updated item.
 */
@Composable
fun LocationPickerMapItem(
    item: LocationItem,
    onFocusLocation: (WapLocationEntity) -> Unit = {},
    onFavoriteClick: (WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> },
    onItemClick: (WapLocationEntity, Analytics.ScreenView) -> Unit = { _, _ -> },
) {
    // Determine the alpha value for the distance based on whether it's available
    val alphaValue = if (item.distanceDisplay.isNotEmpty()) 1f else 0f

    // Rounded, clickable card container
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colors.surface)
            .clickable {
                // This passes only the entity, with no screen tag, unlike the other two callbacks.
                // Taps on the inner buttons are handled by those buttons, so this fires for the
                // rest of the card's area.
                onFocusLocation(item.location)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Lay out the location details in a Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Text content takes the remaining width
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Location Name
                Text(
                    text = item.location.locationName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(
                        color = ThemeColors.textPrimary(),
                        fontWeight = FontWeight.Medium
                    )
                )

                // Address
                Text(
                    text = item.location.address,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(
                        color = ThemeColors.textSecondary()
                    )
                )

                // Distance
                val locale: Locale = Locale.getDefault()
                // The unit is chosen from the device's default locale on every composition. The
                // distanceDisplay text is inserted unchanged and is not converted here, so it must
                // already be in the unit the chosen string names.
                val distanceText = if(LocaleUtils.usesMetric(locale)){
                    // A metric locale puts distanceDisplay into the kilometers string.
                    stringResource(R.string.kilometers_near_you, item.distanceDisplay)
                } else{
                    // Any other locale uses the miles string with the same distanceDisplay value.
                    stringResource(R.string.miles_near_you, item.distanceDisplay)
                }
                // When distanceDisplay is empty, alphaValue is 0f. The line is then invisible but
                // still laid out, so cards with and without a distance keep the same height.
                Text(
                    text = distanceText,
                    modifier = Modifier.alpha(alphaValue),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1.copy(
                        color = ThemeColors.textSecondary()
                    )
                )

                // Button that passes the location to onItemClick
                OutlinedButton(
                    onClick = {
                        onItemClick(
                            item.location,
                            Analytics.Screens.selectLocationMapViewScreen
                        )
                    },
                    modifier = Modifier.padding(top = 12.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = ThemeColors.textPrimary()
                    )
                ) {
                    // The button label comes from a separate composable, while the click itself is
                    // handled by the OutlinedButton's onClick above.
                    LocationPickerMapItemButtonContent()
                }
            }

            // Icon button that anchors to the top-right
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This column stays at the right edge because the text column's weight(1f) takes
                // all the width the icon does not need.
                IconButton(
                    onClick = {
                        onFavoriteClick(
                            item.location,
                            Analytics.Screens.selectLocationMapViewScreen
                        )
                    }
                ) {
                    // The glyph and the tint both follow isFavorite. For example, true shows a
                    // filled heart in the favorite color, and false shows an outline in the
                    // primary text color.
                    Icon(
                        imageVector = if (item.location.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(16.dp)
                            .size(24.dp),
                        tint = if (item.location.isFavorite) ThemeColors.favorite() else ThemeColors.textPrimary()
                    )
                }
            }
        }
    }
}
