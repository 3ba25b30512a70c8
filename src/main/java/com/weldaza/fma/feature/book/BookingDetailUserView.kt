/*
 * Shows one padded row with a small avatar and a line of text for a user. The caller passes a
 * name, initials and an optional image URL. The avatar gets the initials and the URL, with a null
 * URL passed on as an empty string. The text is a string resource formatted with the name. Every
 * parameter has a default, so the view also renders with empty values.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.Avatar
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun BookingDetailUserView(
    modifier: Modifier = Modifier,
    userName: String = "",
    userInitials: String = "",
    userImageUrl: String? = null
) {
    // The 16dp padding is added after whatever the caller's modifier already holds.
    Box(
        modifier = modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(
                type = Avatar.InitialsAvatar(
                    initials = userInitials,
                    imageUrl = userImageUrl.orEmpty(),
                    imageSize = 28.dp
                )
            )
            // The 8dp start padding keeps the text apart from the 28dp avatar, and the body1 style
            // is copied to take its colour from ThemeColors.
            Text(
                text = stringResource(id = R.string.booked_for_user, userName),
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.body1.copy(color = ThemeColors.textColor())
            )
        }
    }
}
