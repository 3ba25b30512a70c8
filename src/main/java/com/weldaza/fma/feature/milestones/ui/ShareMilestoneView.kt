/*
 * Renders a milestone share card off-screen and sends it as an image through the system share
 * sheet. ShareMilestoneScreen composes the card inside a fully transparent box, and a
 * drawWithContent modifier records the card's drawing into a graphics layer. A LaunchedEffect
 * keyed on the achievement then turns that layer into a bitmap, builds a share intent with
 * createShareIntent and opens a chooser. The card is a fixed-size square with a brand-coloured
 * background holding a badge and two captions. onDismiss runs only once the chooser has started;
 * on any exception a short toast appears instead.
 */
package com.weldaza.fma.feature.milestones.ui

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.core.compose.utils.createShareIntent
import com.weldaza.fma.feature.milestones.presentation.MilestoneDimens
import com.weldaza.fma.feature.milestones.presentation.components.AchievementBadge
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel.Companion.asSharedAchievement

/**
 * Larger caption line, drawn in the onPrimary colour so it sits on the primary-based card
 * background.
 */
@Composable
private fun Caption1(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colors.onPrimary,
        fontSize = 22.sp,
        lineHeight = 28.sp,
        fontWeight = FontWeight(590),
    )
}

@Composable
private fun Caption2(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colors.onPrimary,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight(400),
    )
}

@Composable
internal fun ShareMilestoneScreen(
    achievement: AchievementModel,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val graphicsLayer = rememberGraphicsLayer()

    // Recording inside the draw pass keeps the layer filled with the card's latest drawing, and
    // drawLayer paints it back so the content is still drawn; without the record call the captured
    // bitmap would be empty.
    val modifierWithDrawing = modifier.drawWithContent {
        graphicsLayer.record {
            this@drawWithContent.drawContent()
        }
        drawLayer(graphicsLayer)
    }

    // Strings are resolved here during composition because stringResource is composable and cannot
    // be called inside the LaunchedEffect coroutine.
    val shareLauncherTitle = stringResource(R.string.achievements_share_chooser_title)
    val exportErrorMessage = stringResource(R.string.achievements_share_error)

    // Drawn invisibly; the content is only captured into the graphics layer for sharing.
    Box(Modifier.alpha(0f)) {
        ShareMilestoneView(
            achievement.asSharedAchievement(),
            modifier = modifierWithDrawing,
        )
    }

    // Keyed on achievement, so a different achievement passed in repeats the capture and share.
    LaunchedEffect(achievement) {
        try {
            val bitmap = graphicsLayer.toImageBitmap()
            val shareIntent = bitmap.asAndroidBitmap().createShareIntent(context)
            ContextCompat.startActivity(
                context,
                Intent.createChooser(
                    shareIntent,
                    shareLauncherTitle,
                ),
                null,
            )
            // Reached only if capture, conversion and startActivity all returned without throwing.
            onDismiss()
        } catch (e: Exception) {
            // onDismiss is skipped on failure, so the caller stays in place after the toast.
            Toast.makeText(context, exportErrorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}

@Composable
private fun ShareMilestoneView(
    achievement: AchievementModel,
    modifier: Modifier = Modifier,
) {
    // Only an exactly white primary is replaced by ThemeColors.brandFallbackColor(); any other
    // primary is used unchanged.
    val brandColorResolvedForGradient =
        if (MaterialTheme.colors.primary == Color.White) ThemeColors.brandFallbackColor() else MaterialTheme.colors.primary

    // Width 500.dp with aspect ratio 1 gives a 500×500 dp square, so at density 2 the captured
    // bitmap is 1000×1000 px.
    Box(
        modifier = modifier
            .width(500.dp)
            .aspectRatio(1f)
            .background(
                brandColorResolvedForGradient
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(MilestoneDimens.spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The badge is always drawn in its achieved state here.
            AchievementBadge(
                text = achievement.badgeText,
                badgeSize = MilestoneDimens.badgeSize,
                isAchieved = true,
            )
            // Combined with the column's spacedBy gaps, this puts three medium spacings between
            // the badge and the first caption, but only one between the two captions.
            Spacer(Modifier.size(MilestoneDimens.spacing.medium))
            Caption1(achievement.caption1)
            Caption2(achievement.caption2)
        }
    }
}
