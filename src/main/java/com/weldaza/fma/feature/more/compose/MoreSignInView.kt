/*
 * Shows a signed-out prompt on the surface colour: a rounded card holding a message, with a
 * full-width brand button below it. Taps on the button go straight to the caller's onSignInClick,
 * and the view keeps no state of its own.
 */
package com.weldaza.fma.feature.more.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun MoreSignInView(
    modifier: Modifier = Modifier,
    onSignInClick: () -> Unit,
) {
    // The caller's modifier comes before the surface background, so any padding it carries stays
    // outside the painted area.
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding comes before the clip and background so the 16dp margin stays outside the card,
        // and the clip comes before the background so the fill keeps the 12dp corners.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(ThemeColors.cardBackgroundColor()),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(R.string.youre_not_signed_in_message),
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.bodyTextColor(),
                ),
            )
        }

        // The top padding is zero because the card's 16dp padding already separates the two, while
        // the 24dp bottom padding spaces the button from the column's end.
        BrandButton(
            onClick = { onSignInClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp),
        ) { BrandButtonText(stringResource(R.string.sign_in_button_title)) }
    }
}
