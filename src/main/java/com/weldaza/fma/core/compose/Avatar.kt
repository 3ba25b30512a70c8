/*
 * Renders a circular avatar from one of two avatar descriptions. The when block flattens the
 * chosen variant into local values (initials, URL, size, colors, description string), and those
 * values drive a single render path. A non-empty URL yields a Coil painter and an image cropped to
 * a circle. Otherwise a colored circle shows the initials, or a person icon when there are none,
 * and both are sized from the avatar diameter.
 */
package com.weldaza.fma.core.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors

/**
 * A closed set of avatar inputs, so the when in the composable below needs no else branch and must
 * gain a branch for any new subclass.
 */
sealed class Avatar {
    class ImageAvatar(val imageUrl: String, val imageSize: Dp = 48.dp) : Avatar()
    /**
     * Unlike the image variant, this one carries its own colors, and its initials appear only when
     * imageUrl is empty.
     */
    class InitialsAvatar(
        val initials: String,
        val imageUrl: String,
        val imageSize: Dp = 48.dp,
        val backgroundColor: Color = ThemeColors.getPrimary(),
        val contentColor: Color = ThemeColors.getOnPrimary()
    ) : Avatar()
}

/**
 * Circular avatar that shows the image when an image URL is available,
 * otherwise the initials or a person icon on a colored background.
 */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    type: Avatar,
) {
    // These are declared without initializers. Kotlin makes each branch of the exhaustive when
    // assign every one of them exactly once, so a new local must be set in both branches.
    val initials: String?
    val imageSize: Dp
    val imageLocation: CharSequence?
    @StringRes val resourceId: Int
    val backgroundColor: Color
    val textColor: Color

    when (type) {
        is Avatar.ImageAvatar -> {
            initials = null
            imageLocation = type.imageUrl
            imageSize = type.imageSize
            // An image avatar never has initials, so these neutral colors only paint the fallback
            // circle and the person icon when the URL is empty.
            backgroundColor = ThemeColors.neutralBackground()
            textColor = ThemeColors.neutralContent()
            resourceId = R.string.staff_image_description
        }
        is Avatar.InitialsAvatar -> {
            initials = type.initials
            imageLocation = type.imageUrl
            imageSize = type.imageSize
            backgroundColor = type.backgroundColor
            textColor = type.contentColor
            resourceId = R.string.user_image_description
        }
    }

    val imageDescription = stringResource(resourceId)
    // Initials take a third of the avatar size, the placeholder icon a larger share
    val sizeFraction = if (initials.isNullOrEmpty()) 1.66f else 3f
    // With the default 48dp and initials present, 48 / 3 gives 16sp. The Text below is the only
    // reader of this value, and it runs only when initials exist.
    val fontSize =
        imageSize
            .div(sizeFraction)
            .value
            .sp

    // This is null when the URL is null or empty, which selects the fallback circle below, so an
    // image request is built only when there is a URL.
    val painter =
        imageLocation.takeIf { !it.isNullOrEmpty() }?.let {
            rememberImagePainter(
                request = ImageRequest.Builder(LocalContext.current).data(it).build(),
                imageLoader = LocalImageLoader.current,
            )
        }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A present painter takes precedence even when initials exist, so an InitialsAvatar with a
        // URL shows only the image.
        if (painter != null) {
            Image(
                painter = painter,
                contentDescription = imageDescription,
                modifier = Modifier
                    .size(imageSize)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(
                modifier = Modifier
                    .size(imageSize)
                    .clip(CircleShape)
                    .background(backgroundColor),
                contentAlignment = Alignment.Center,
            ) {
                if (!initials.isNullOrEmpty()) {
                    Text(
                        text = initials,
                        maxLines = 1,
                        style = MaterialTheme.typography.h6.copy(
                            color = textColor,
                            fontSize = fontSize,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                } else {
                    // For 48dp the icon is 48 / 1.66, about 28.9dp, tinted with the avatar's
                    // content color.
                    Icon(
                        imageVector = Icons.Rounded.Person,
                        contentDescription = imageDescription,
                        modifier = Modifier.size(
                            imageSize.div(sizeFraction),
                        ),
                        tint = textColor,
                    )
                }
            }
        }
    }
}
