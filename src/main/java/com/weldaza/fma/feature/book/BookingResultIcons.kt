/*
 * Defines two icons, one for a booking that succeeded and one for a failure, tinted with the
 * theme's success and error colours and sized by the caller. `BookingSuccessDialog` only draws the
 * success icon at `imageSize`.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.weldaza.fma.core.compose.theme.ThemeColors

/** The mark of a booking that went through. */
@Composable
fun successIcon(size: Dp, modifier: Modifier = Modifier) {
    // A null content description marks the icon as decorative for accessibility services, so
    // nearby text has to carry its meaning.
    Icon(
        imageVector = Icons.Filled.CheckCircle,
        contentDescription = null,
        modifier = modifier.size(size),
        tint = ThemeColors.successColor
    )
}

/** The mark of a booking that failed. */
@Composable
fun failureIcon(size: Dp, modifier: Modifier = Modifier) {
    // Also decorative, as with the success icon.
    Icon(
        imageVector = Icons.Filled.Error,
        contentDescription = null,
        modifier = modifier.size(size),
        tint = ThemeColors.errorColor
    )
}

/** The success mark heading the booking-success sheet. */
@Composable
fun BookingSuccessDialog(modifier: Modifier = Modifier, imageSize: Dp) {
    // Passes the caller's modifier through; the icon's size comes only from `imageSize`.
    successIcon(size = imageSize, modifier = modifier)
}
