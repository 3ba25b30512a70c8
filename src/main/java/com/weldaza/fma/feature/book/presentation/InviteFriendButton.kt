/*
 * Draws a tappable add-person icon centred on a filled circle, and lets a classic ComposeView host
 * it. The view extension wraps the icon in the app theme, fixes its size at 40 dp and forwards the
 * click callback unchanged.
 */
package com.weldaza.fma.feature.book.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.compose.theme.ThemeColors

/**
 * The clickable "Add Person" icon used in the "Invite a Friend" feature, drawn over a circular background.
 */
@Composable
fun InviteFriendIcon(
    modifier: Modifier = Modifier,
    size: Dp,
    onClick: () -> Unit
) {
    // The caller's modifier comes first and clickable after it, so taps anywhere in the resulting
    // box call onClick.
    Box(
        modifier = modifier
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {

        // The circle takes the full size. Clipping before background makes the fill round rather
        // than square.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .align(Alignment.Center)
                .background(ThemeColors.circleBackground())
        )

        // The icon is 16 dp smaller than the circle. At 40 dp it is 24 dp, leaving 8 dp of circle
        // showing on each side.
        Icon(
            painter = painterResource(id = R.drawable.person_add),
            contentDescription = stringResource(R.string.invite_a_friend),
            modifier = Modifier
                .size(size = size - 16.dp)
                .align(Alignment.Center),
            tint = MaterialTheme.colors.onSurface
        )
    }
}

/**
 * Sets the content of this view to an [InviteFriendIcon] wrapped in the app theme.
 */
fun ComposeView.inflateInviteFriendIcon(onClick: () -> Unit) {
    setContent {
        BmaTheme {
            // BmaTheme supplies the MaterialTheme colors that the icon's tint reads.
            InviteFriendIcon(size = 40.dp, onClick = onClick)
        }
    }
}
