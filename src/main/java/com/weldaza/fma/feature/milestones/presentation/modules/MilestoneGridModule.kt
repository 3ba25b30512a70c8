package com.weldaza.fma.feature.milestones.presentation.modules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.analytics.Analytics
import com.weldaza.bsma.R
import com.weldaza.fma.feature.milestones.data.MilestoneScreenEventData
import com.weldaza.fma.feature.milestones.presentation.MilestoneDimens
import com.weldaza.fma.feature.milestones.presentation.components.AchievementBadge
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel

/**
 * Public entry-point for the milestone badge grid module.
 *
 * Renders a titled section containing a grid of achievement badges. Each badge is clickable
 * and reports a [MilestoneScreenEventData] through [onAchievementClick].
 *
 * Example usage:
 * ```
 * MilestoneBadgeGrid(
 *     content = achievements,
 *     onAchievementClick = { event -> handleAchievementClick(event) }
 * )
 * ```
 *
 * @param content List of achievement models to display in the grid.
 * @param modifier Modifier applied to the root module container.
 * @param onAchievementClick Lambda defining what to do when an achievement is tapped.
 */
@Composable
fun MilestoneBadgeGrid(
    content: List<AchievementModel>,
    modifier: Modifier = Modifier,
    onAchievementClick: (MilestoneScreenEventData) -> Unit = {}
) {
    // Wrap in a titled section
    MilestoneScreenModule(
        name = stringResource(R.string.achievements_class_milestones_section_title),
        modifier = modifier
    ) {
        // columnCount is not passed, so the grid uses the default of 3 columns. The padding insets
        // only the grid, not the section title.
        MilestoneBadgeGridLayout(
            list = content,
            modifier = Modifier.padding(horizontal = MilestoneDimens.gridPadding),
            onAchievementClick = onAchievementClick
        )
    }
}

/**
 * Renders a single milestone badge with its caption below it.
 *
 * The whole item is clickable and passes the milestone to [onAchievementClick].
 *
 * @param milestone The data model representing the milestone.
 * @param modifier Optional Compose modifier.
 * @param onAchievementClick Callback for achievement selection.
 */
@Composable
private fun MilestoneBadgeGridItem(
    milestone: AchievementModel,
    modifier: Modifier = Modifier,
    onAchievementClick: (AchievementModel) -> Unit = {}
) {
    // The caller's weight modifier comes before clickable, so the whole weighted cell, caption
    // included, is the tap target.
    Column(
        modifier = modifier
            .clickable { onAchievementClick(milestone) },
        verticalArrangement = Arrangement.spacedBy(MilestoneDimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Badge icon, styled by completion state
        AchievementBadge(
            text = milestone.badgeText,
            badgeSize = MilestoneDimens.badgeSize,
            isAchieved = milestone.isAchieved
        )

        // Milestone title text
        Text(
            text = milestone.caption1,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Core layout renderer that arranges milestone items into a grid layout.
 *
 * Splits the milestone list into chunks of [columnCount] each, then renders them as rows.
 * Fills missing cells with null placeholders to maintain alignment.
 *
 * @param list The full list of milestone data.
 * @param modifier Optional layout modifier.
 * @param columnCount Number of badges per row.
 * @param onAchievementClick Callback for emitting analytics or UI actions.
 */
@Composable
private fun MilestoneBadgeGridLayout(
    list: List<AchievementModel>,
    modifier: Modifier = Modifier,
    columnCount: Int = 3,
    onAchievementClick: (MilestoneScreenEventData) -> Unit = {}
) {
    // chunked throws IllegalArgumentException if columnCount is zero or negative. An empty list
    // yields no rows, so only the section title shows.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MilestoneDimens.gridPadding),
        horizontalAlignment = Alignment.Start
    ) {
        // Split full list into rows of columnCount milestones each
        list.chunked(columnCount).forEach { chunk ->
            // Fill in missing cells with nulls for alignment
            val filledRow: MutableList<AchievementModel?> = chunk.toMutableList<AchievementModel?>()
            // Pads the last row so every row has columnCount cells. With 7 milestones and 3
            // columns, the last chunk has 1 item and gets 2 nulls. That keeps the lone badge at
            // one third of the width instead of stretching across the row.
            if (chunk.size < columnCount) {
                repeat(columnCount - chunk.size) {
                    filledRow.add(null)
                }
            }

            // Render each row with the badge row helper
            MilestoneBadgeGridRow(
                list = filledRow,
                onAchievementClick = onAchievementClick
            )
        }
    }
}

/**
 * Helper composable that renders a horizontal row of milestone badges.
 *
 * If a milestone is null, it adds an empty weighted Spacer to preserve spacing.
 * Emits [MilestoneScreenEventData] when a badge is clicked.
 *
 * @param list Horizontal row of milestone items or nulls.
 * @param modifier Optional layout modifier.
 * @param onAchievementClick Analytics or UI callback.
 */
@Composable
private fun MilestoneBadgeGridRow(
    list: List<AchievementModel?>,
    modifier: Modifier = Modifier,
    onAchievementClick: (MilestoneScreenEventData) -> Unit = {}
) {
    // There is no spacing between cells; the equal weights split the row width evenly.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The index is the position within the row (0 to columnCount - 1), not in the full list.
        // With 3 columns, the fifth milestone reports index 1.
        list.forEachIndexed { index: Int, milestone: AchievementModel? ->
            // Either render badge with click logic or empty space for alignment
            if (milestone != null) {
                // A tap reports the tapped model, its in-row index and the milestones screen name
                // as the region.
                MilestoneBadgeGridItem(
                    milestone = milestone,
                    modifier = Modifier.weight(1f),
                    onAchievementClick = {
                        onAchievementClick(
                            MilestoneScreenEventData(
                                it,
                                index,
                                region = Analytics.ScreenNames.milestonesScreenName
                            )
                        )
                    }
                )
            } else {
                // The spacer takes the same weight as a badge, so real badges keep a 1/columnCount
                // width and stay in line with the columns above.
                Spacer(Modifier.weight(1f)) // Preserve spacing for empty slots
            }
        }
    }
}
