/*
 * Renders a centered header with an avatar, the user's name and an optional client id line, plus a
 * barcode image and location line when both a barcode format and a user id are given.
 * MoreUserHeaderView chooses between the two layouts and makes the header clickable only in the
 * barcode case. UserNameView draws the identity block. BarcodeLocationView launches a coroutine
 * that is handed a shared MutableState, and draws its content only once that state holds a bitmap.
 */
package com.weldaza.fma.feature.more.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.Avatar
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.google.zxing.BarcodeFormat

import kotlinx.coroutines.launch

@Composable
fun MoreUserHeaderView(
    modifier: Modifier = Modifier,
    userName: String,
    userInitials: String,
    userId: String? = null,
    imageUrl: String? = null,
    barcodeFormat: BarcodeFormat? = null,
    locationName: String,
    onClick: () -> Unit
) {
    // The clickable modifier is added only when barcodeFormat and userId are both non-null, so
    // onClick never fires for a header without a barcode.
    Box(
        modifier = (if (barcodeFormat != null && userId != null) Modifier.clickable { onClick() } else Modifier)
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        contentAlignment = Alignment.Center
    ) {
        // This repeats the clickable condition, and smart-casts userId and barcodeFormat to
        // non-null so they can be passed to BarcodeLocationView's non-null parameters.
        if (barcodeFormat != null && userId != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The caller's modifier goes to this inner view, not to the outer Box.
                UserNameView(
                    modifier = modifier,
                    userName = userName,
                    userInitials = userInitials,
                    userId = userId,
                    imageUrl = imageUrl
                )
                BarcodeLocationView(
                    userId = userId,
                    barcodeFormat = barcodeFormat,
                    locationName = locationName
                )
            }
        } else {
            UserNameView(
                modifier = modifier,
                userName = userName,
                userInitials = userInitials,
                userId = userId,
                imageUrl = imageUrl
            )
        }
    }
}

@Composable
private fun UserNameView(
    modifier: Modifier = Modifier,
    userName: String,
    userInitials: String,
    userId: String?,
    imageUrl: String?
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null imageUrl is passed on as an empty string.
        Avatar(
            modifier = Modifier.padding(8.dp),
            type = Avatar.InitialsAvatar(
                initials = userInitials,
                imageUrl = imageUrl.orEmpty(),
                imageSize = 64.dp,
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary
            )
        )

        // Names longer than two lines are cut off with an ellipsis.
        Text(
            modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
            text = userName,
            style = MaterialTheme.typography.h5.copy(
                color = ThemeColors.titleColor(),
                fontWeight = FontWeight.Medium,
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        // The id line appears only for a non-null userId, which always holds in the barcode
        // layout.
        userId?.let {
            Text(
                text = stringResource(R.string.client_id_label, userId),
                style = MaterialTheme.typography.body1.copy(color = ThemeColors.bodyText())
            )
        }
    }
}

@Composable
private fun BarcodeLocationView(
    userId: String,
    barcodeFormat: BarcodeFormat,
    locationName: String,
) {
    // The barcode height is resolved from the dimension resource into whole pixels. For example,
    // if it resolves to 50 px, the launched block gets a size of 400 by 50.
    val barcodeHeight = with(LocalDensity.current) { dimensionResource(R.dimen.member_card_barcode_height).roundToPx() }
    // The barcode image is eight times as wide as it is high
    val barcodeWidth = barcodeHeight * 8

    val coroutineScope = rememberCoroutineScope()
    // remember keeps the bitmap across recompositions. It starts as null, so nothing from this
    // view is drawn on the first frame.
    val bitmapState: MutableState<ImageBitmap?> = remember { mutableStateOf(null) }

    // With Unit as its key, the effect runs once each time the view enters composition. It does
    // not run again if userId or barcodeFormat change later.
    LaunchedEffect(Unit) {
        // The job belongs to the remembered scope, so it is cancelled when this view leaves
        // composition. The block receives the pixel size, id, format and the state it may fill.
        coroutineScope.launch(
            block = MoreUserHeaderViewBarcodeLocationViewClosure1x1(
                barcodeWidth,
                barcodeHeight,
                userId,
                barcodeFormat,
                bitmapState
            )
        )
    }

    // Until bitmapState holds an image, neither the barcode nor the location name is shown.
    bitmapState.value?.let { image ->
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // For an id of "A12", the content description is filled with "A 1 2".
            Image(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.member_card_barcode_height)),
                bitmap = image,
                contentDescription = stringResource(
                    R.string.client_id_label,
                    // Puts a space after every character of the id
                    Regex(".").replace(userId, "\$0 ").trim()
                )
            )
            // An empty location name leaves out the text and its 16 dp top padding.
            if (locationName.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = locationName,
                    style = MaterialTheme.typography.body1.copy(color = ThemeColors.bodyText()),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
