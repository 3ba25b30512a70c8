/*
 * Draws a full-width block with a fixed semibold title over the caller's subtitle, padded 16dp on
 * every side.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors

/** Where a booking takes place: the location's name under a "Location" title. */
@Composable
fun BookingDetailLocationView(
    modifier: Modifier = Modifier,
    subtitle: String = "",
) {
    // The caller's modifier comes first, so full width and padding are added inside whatever size
    // or background the caller sets.
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = stringResource(id = R.string.booking_detail_location),
            style = MaterialTheme.typography.body1.copy(color = ThemeColors.primaryTextColor(), fontWeight = FontWeight.SemiBold)
        )
        // With the default empty subtitle this text shows nothing under the title.
        Text(
            text = subtitle,
            style = MaterialTheme.typography.body2.copy(color = ThemeColors.secondaryTextColor())
        )
    }
}
