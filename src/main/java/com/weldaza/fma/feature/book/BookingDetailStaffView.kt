/*
 * Draws a full-width, tappable row with the staff member's avatar at 28dp followed by their name.
 * Tapping anywhere on the row calls `onStaffSelectionClick`, which does nothing by default.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.Avatar
import com.weldaza.fma.core.compose.theme.ThemeColors

/** The staff member of a booking, with their picture or initials; a tap opens the staff member. */
@Composable
fun BookingDetailStaffView(
    modifier: Modifier = Modifier,
    name: String = "",
    initials: String = "",
    profileImageUrl: String = "",
    onStaffSelectionClick: () -> Unit = {}
) {
    // `clickable` comes before `padding`, so the 16dp padding is part of the touch area.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onStaffSelectionClick).padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar receives both the initials and the image URL; which one it draws is up to
        // `Avatar`.
        Avatar(type = Avatar.InitialsAvatar(initials = initials, imageUrl = profileImageUrl, imageSize = 28.dp))
        // The 8dp start padding spaces the name away from the avatar.
        Text(
            text = name,
            modifier = Modifier.padding(start = 8.dp),
            style = MaterialTheme.typography.body1.copy(color = ThemeColors.textColor())
        )
    }
}
