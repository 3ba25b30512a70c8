/*
 * Draws the checkout row that shows who the purchase is for: a round avatar, the buying-for label
 * and a lock icon, with the whole row clickable. UserProfile picks the avatar from the model. It
 * prefers a non-empty photo URI and falls back to initials. UserPhoto and UserInitials both use
 * AvatarSize, so either kind of avatar fills the same 40 dp circle.
 */
package com.weldaza.fma.views.checkout

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import app.checkout.state.CheckoutViewData

// user avatar size
private val AvatarSize = 40.dp

/**
 * The code to display a user's initials for the avatar.
 */
@Composable
private fun UserInitials(initials: String) {
    // The Box centres the initials over a filled circle, which matches the size of the photo
    // avatar.
    Box(
        modifier = Modifier
            .size(AvatarSize)
            .background(ThemeColors.avatarBackground(), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = initials,
            color = ThemeColors.avatarText(),
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * The code to display a user's photo for the avatar.
 */
@Composable
private fun UserPhoto(uri: Uri) {
    // Coil loads the image from the URI. Crop fills the square before the circle clip, so a
    // non-square photo is trimmed rather than letterboxed.
    Image(
        painter = rememberImagePainter(
            data = uri
        ),
        contentDescription = null,
        modifier = Modifier
            .size(AvatarSize)
            .clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}

/**
 * The full display of the user's profile.
 */
@Composable
internal fun CheckoutContent.UserProfile(
    model: CheckoutViewData.ProfileInformationViewData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val style = CheckoutScreen.Style

    // The click handler is attached to the caller's modifier before pagePadding receives it.
    Row(
        style.pagePadding(modifier.clickable { onClick() }),
        horizontalArrangement = style.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A URI equal to Uri.EMPTY counts as no photo. For example, imageUri = Uri.EMPTY with
        // initials "AB" shows the initials. If both values are null, no avatar is drawn.
        model.imageUri?.takeIf { it.compareTo(Uri.EMPTY) != 0 }?.let {
            UserPhoto(uri = it)
        } ?: model.userInitials?.let {
            UserInitials(initials = it)
        }
        // With no userName, the label and its weight(1f) are skipped. The lock icon then sits
        // directly after the avatar instead of at the row's end.
        model.userName?.run {
            Text(
                stringResource(R.string.buying_for_user, this),
                Modifier.weight(1f),
                style = MaterialTheme.typography.body1
            )
        }

        // An empty content description is passed.
        Icon(
            imageVector = Icons.Outlined.Lock,
            contentDescription = "",
            tint = MaterialTheme.colors.secondary
        )
    }
}
