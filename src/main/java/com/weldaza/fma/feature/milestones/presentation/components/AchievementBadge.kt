/*
 * Draws a milestone badge in two forms: a static stack of images with centered text, or a Lottie
 * animation. In the static form, `AchievementBadge` layers a faint blurred halo, a white
 * silhouette and a colored or grayscale badge, then puts `BadgeText` on top and dims the badge
 * when `isAchieved` is false. In the animated form, `AchievementBadgeAnimation` inflates a layout
 * holding a `LottieAnimationView`. It attaches value callbacks that recolor named layers and
 * replace the number text, then starts playback. Both forms treat a pure white theme primary as a
 * special case.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.dpToSp
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.milestones.presentation.MilestoneDimens

@Composable
fun AchievementBadge(
    text: String,
    modifier: Modifier = Modifier,
    badgeSize: Dp = MilestoneDimens.defaultBadgeSize,
    isAchieved: Boolean = false
) {
    // Box children draw in declaration order, so the halo is at the bottom and the text is on top.
    // The halo box is `badgeSize` plus 15dp, then inset 9dp per side, so a 60dp badge gives a 75dp
    // box with 57dp of blurred content.
    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        // Achievement icon
        Image(
            painter = painterResource(id = R.drawable.achievement_badge),
            contentDescription = stringResource(R.string.achievement_icon, text),
            modifier = Modifier
                .size(badgeSize + 15.dp)
                .blur(9.dp)
                .padding(9.dp),
            colorFilter = ColorFilter.tint(
                color = MaterialTheme.colors.onPrimary,
                BlendMode.SrcIn
            ),
            alpha = 0.2f
        )
        // The SrcIn tint fills the badge shape with opaque white. The dimmed badge above it
        // therefore fades toward white rather than toward the halo behind.
        Image(
            painter = painterResource(id = R.drawable.achievement_badge),
            contentDescription = stringResource(R.string.achievement_icon, text),
            modifier = Modifier
                .size(badgeSize),
            colorFilter = ColorFilter.tint(
                color = Color.White,
                BlendMode.SrcIn
            )
        )
        // The grayscale drawable is chosen only when the primary color equals white exactly. An
        // unachieved badge draws at 0.4 alpha and its text at 0.5.
        Image(
            painter = painterResource(
                if (MaterialTheme.colors.primary != Color.White) {
                    R.drawable.achievement_badge
                } else R.drawable.achievement_badge_grayscale
            ),
            contentDescription = stringResource(R.string.achievement_icon, text),
            modifier = Modifier.size(badgeSize),
            alpha = if (isAchieved) 1.0f else 0.4f
        )
        
        // Text scales with the badge: a 70dp badge gives 20dp before conversion to sp.
        val textSize = dpToSp(badgeSize / 3.5f)
        BadgeText(
            text = text,
            fontSize = textSize,
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(
                    if (isAchieved) 1.0f else 0.5f
                )
        )
    }
}

@Composable
fun AchievementBadgeAnimation(
    badgeNumber: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // A primary of exactly white is replaced by `ThemeColors.fallbackPrimary()`, the same white
    // check used for the static badge's drawable choice.
    val primaryColor = MaterialTheme.colors.primary.takeIf { it != Color.White }
        ?: ThemeColors.fallbackPrimary()
    val onPrimaryColor = MaterialTheme.colors.onPrimary

    // The factory inflates the layout once. The callbacks live in `update`, so every run of
    // `update` sets the animation again, adds the callbacks again and restarts playback.
    AndroidView(
        factory = { _ ->
            LayoutInflater.from(context).inflate(R.layout.view_lottie_animation, null) as ConstraintLayout
        },
        modifier = modifier,
        update = { view ->
            view.findViewById<LottieAnimationView>(R.id.animation_view)?.apply {
                // Layers named "DynamicColorLayer 1" through "DynamicColorLayer 24" get the
                // primary color, including all their descendants through "**".
                setAnimation(R.raw.milestone_badge_animation)

                (1..24).map { "DynamicColorLayer $it" }.forEach { layerName ->
                    addValueCallback(
                        KeyPath(layerName, "**"),
                        LottieProperty.COLOR,
                        BadgeColorValueCallback(primaryColor)
                    )
                }

                // This targets the layer itself with no "**", so the text property of
                // "DynamicNumberValue" is replaced by `badgeNumber`.
                addValueCallback(
                    KeyPath("DynamicNumberValue"),
                    LottieProperty.TEXT,
                    BadgeNumberTextCallback(badgeNumber)
                )

                // The number's fill color comes from `onPrimary`, matching the text color of the
                // static badge.
                addValueCallback(
                    KeyPath("DynamicNumberValue", "**"),
                    LottieProperty.COLOR,
                    BadgeNumberColorValueCallback(onPrimaryColor)
                )

                addValueCallback(
                    KeyPath("DynamicColorShadowLayer1", "**"),
                    LottieProperty.COLOR,
                    ShadowLayerColorValueCallback(onPrimaryColor)
                )

                // Playback starts only after all callbacks are attached, so the first frame
                // already shows the custom colors and number.
                playAnimation()
            }
        }
    )
}

/**
 * Shared text style: `onPrimary` color, extra bold and centered, with the size supplied by the
 * caller.
 */
@Composable
fun BadgeText(text: String, fontSize: TextUnit, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colors.onPrimary,
        fontWeight = FontWeight.ExtraBold,
        fontSize = fontSize,
        textAlign = TextAlign.Center
    )
}
