/*
 * Draws one tappable catalog row for the buy screens. The left side holds an HTML-formatted title
 * and an optional subtitle. The right side holds the price, with a "deal" chip above it when
 * isDeal is set. Everything is stateless: each call renders only from its arguments, and taps are
 * passed straight to onClick.
 */
package com.weldaza.fma.feature.buy.compose

import android.text.Spannable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.common.text.toAnnotatedString

/**
 * Catalog Item row design for the buy screens
 *
 * @param modifier modifier applied to the row
 * @param title text to display as the item's title
 * @param subtitle string displayed below the title
 * @param price formatted string containing the item's price
 * @param isDeal indicate that this is a deal or promo price
 * @param onClick will be executed when the view is clicked
 */
@Composable
fun CatalogListItemView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    price: String,
    isDeal: Boolean = false,
    onClick: () -> Unit,
) {
    // The caller's modifier is applied first, then clickable, so the whole row width is the tap
    // target. Both columns are weighted 2f and 1f, so they split the row two to one: a 360dp row
    // gives the text column 240dp and the price column 120dp.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Column holding title and subtitle
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                .weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is parsed as HTML, so inline markup in the string becomes styling rather
            // than literal tags. It is then converted with toAnnotatedString so Compose Text can
            // draw it.
            val spanned = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY) as Spannable
            // The title is capped at two lines with an ellipsis, which keeps row heights bounded
            // for long names. The 4dp bottom padding stays even when no subtitle follows.
            Text(
                text = spanned.toAnnotatedString(),
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .wrapContentWidth(),
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.textPrimary(),
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // An empty subtitle adds no Text at all, so the row does not reserve a blank line
            // under the title.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .wrapContentWidth(),
                    style = MaterialTheme.typography.body2.copy(
                        color = ThemeColors.textSecondary(),
                    ),
                )
            }
        }

        // Right column holding price and optional deal indicator
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // Deal indicator
            if (isDeal) {
                // The chip background is the primary text color at 10% alpha, clipped to 4dp
                // rounded corners. This lets it follow the theme without a dedicated color.
                Box(
                    modifier = Modifier.background(
                        color = ThemeColors.textPrimary().copy(alpha = 0.1f),
                        shape = RoundedCornerShape(4.dp))
                ) {
                    // The label comes from a string resource, so it is localized. It is set as a
                    // bold caption, with 8dp by 4dp padding inside the chip.
                    Text(
                        text = stringResource(id = R.string.pos_deal),
                        modifier = Modifier.padding(
                            horizontal = 8.dp,
                            vertical = 4.dp,
                        ),
                        style = MaterialTheme.typography.caption.copy(
                            color = ThemeColors.textPrimary(),
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }

            // The price gets 8dp of top spacing only when the chip sits above it. Otherwise it
            // lines up with the title at the shared 16dp top padding. No maxLines is set, so a
            // long price wraps inside the one-third column.
            Text(
                text = price,
                modifier = Modifier
                    .padding(top = if (isDeal) 8.dp else 0.dp),
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.textPrimary(),
                ),
            )
        }
    }
}
