/*
 * Renders a full-width catalog list header on the surface colour, showing a bold title and, only
 * when one is given, a smaller sub-header beneath it.
 */
package com.weldaza.fma.feature.buy.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun CatalogHeaderListItemView(
    modifier: Modifier = Modifier,
    header: String,
    subHeader: String,
) {
    // The caller's modifier comes first in the chain. The background is set before the padding, so
    // the padded area is coloured too. There is no bottom padding, so any space below the block
    // comes from whatever follows it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(start = 16.dp, top = 24.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This 4dp bottom gap separates the title from the sub-header. It stays even when no
        // sub-header is shown.
        Text(
            text = header,
            modifier = Modifier.padding(bottom = 4.dp),
            style = MaterialTheme.typography.h6.copy(
                color = ThemeColors.headerText(),
                fontWeight = FontWeight.Bold,
            ),
        )
        // An empty sub-header skips the second Text entirely rather than composing a blank line.
        if (subHeader.isNotEmpty()) {
            Text(
                text = subHeader,
                style = MaterialTheme.typography.body2.copy(
                    color = ThemeColors.subHeaderText(),
                ),
            )
        }
    }
}
