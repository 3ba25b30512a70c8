/*
 * Renders a tappable rounded card with a medium-weight title, a caption-style description, an
 * optional leading icon and an optional chevron in the top-right corner. The outer Box layers the
 * chevron and the Row in the same space, so the Row's text can run under the chevron unless it is
 * padded away from it. Colors come from ThemeColors and text styles from MaterialTheme.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun InformationCard(
    modifier: Modifier = Modifier,
    titleText: String,
    descriptionText: String,
    iconId: Int? = null,
    iconDescription: String? = null,
    showArrow: Boolean = false,
    onClick: () -> Unit,
) {
    // Modifier order matters: clip comes first so the click ripple and background are cut to the
    // 8dp corners, and padding comes last so the 16dp inset sits inside both the background and
    // the clickable area.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .background(color = ThemeColors.cardBackgroundColor())
            .padding(16.dp)
    ) {
        // The chevron is aligned to TopEnd within the Box and does not take part in the Row's
        // layout.
        if (showArrow) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right_light),
                contentDescription = stringResource(R.string.see_more),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(16.dp),
                tint = ThemeColors.arrowIconColor()
            )
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // When iconId is null, neither the icon nor its 16dp end gap is emitted, so the text
            // column starts right at the card's inset.
            iconId?.let {
                // The 4dp top padding moves the 20dp icon down from the top of the row.
                Icon(
                    painter = painterResource(iconId),
                    contentDescription = iconDescription,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 0.dp)
                        .size(20.dp)
                )
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 24dp end padding keeps the title clear of the 16dp chevron plus 8dp of
                // space, and it is applied even when showArrow is false.
                Text(
                    text = titleText,
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 24.dp, bottom = 4.dp),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
                )
                Text(
                    text = descriptionText,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}
