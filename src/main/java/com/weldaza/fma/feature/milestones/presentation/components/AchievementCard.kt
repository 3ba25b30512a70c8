/*
 * Draws a milestone achievement as a fixed-height rounded card, with a badge pinned top-start and
 * one or two captions anchored at the bottom. A tap anywhere on the card hands its own model back
 * through onClick. The fill comes from the theme's primary colour, with white swapped for an
 * accent colour, and the captions are drawn in onPrimary. The sample models at the end feed
 * previews through previewModels.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.milestones.presentation.MilestoneDimens

/**
 * Example usage inside another Composable:
 *
 * AchievementCard(
 *     model = AchievementModel(
 *         badgeText = "250",
 *         isAchieved = true,
 *         caption1 = "250th class",
 *         caption2 = "January 1, 2024"
 *     )
 * )
 */
@Composable
fun AchievementCard(
    model: AchievementModel,
    modifier: Modifier = Modifier,
    onClick: (AchievementModel) -> Unit = {}
) {
    val primary = MaterialTheme.colors.primary
    // A white primary is replaced by ThemeColors.primaryAccent(), so the card never gets a plain
    // white fill; any other primary is used as it is.
    val achievementCardBackground = if (primary == Color.White) {
        ThemeColors.primaryAccent()
    } else {
        primary
    }
    // With a height of 260dp and a 3:4 aspect ratio, the card is 195dp wide (260 × 3 / 4).
    // Background and clickable come before padding, so both the fill and the tap area include the
    // padded edge.
    Box(
        modifier = modifier
            .wrapContentWidth()
            .height(260.dp)
            .aspectRatio(3f/4f)
            .background(color = achievementCardBackground, shape = RoundedCornerShape(12.dp))
            .clickable { onClick(model) }
            .padding(
                start = 24.dp,
                top = MilestoneDimens.topPadding,
                end = 24.dp,
                bottom = 24.dp
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Badge at the top
        AchievementBadge(
            text = model.badgeText,
            isAchieved = model.isAchieved
        )

        // Bottom captions centered horizontally
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Caption1(text = model.caption1)
            // A caption2 that is empty or only whitespace is skipped, so no empty second row takes
            // up space.
            if(model.caption2.isNotBlank()) {
                Caption2(text = model.caption2)
            }
        }
    }
}

/**
 * Caption1 is 13sp at weight 510, and Caption2 is 12sp at weight 400, which sets the first line
 * slightly above the second.
 */
@Composable
private fun Caption1(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.onPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight(510)
    )
}

@Composable
private fun Caption2(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.onPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight(400)
    )
}

private val sampleModel = AchievementModel(
    badgeText = "250",
    isAchieved = true,
    caption1 = "250th class",
    caption2 = "January 1, 2024"
)
/**
 * The list holds four references to the same sampleModel instance.
 */
private val sampleModels: List<AchievementModel> = List(4) { sampleModel }

private val sampleModelNoDate = AchievementModel(
    badgeText = "250",
    isAchieved = true,
    caption1 = "250th class"
)

/**
 * A getter that returns the same four-item sample list on every read.
 */
val previewModels: List<AchievementModel> get() = sampleModels
