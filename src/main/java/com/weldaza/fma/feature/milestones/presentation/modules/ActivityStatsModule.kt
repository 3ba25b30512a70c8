/*
 * Renders a titled card of activity statistics laid out two per row. ActivityStats puts a Card
 * inside MilestoneScreenModule with a section title taken from string resources. It passes the
 * list to ActivityStatsLayout, which splits it into pairs and stacks one ActivityStatsRow per pair
 * in a column. Each row gives its items equal width and puts a thin Divider between them. The list
 * passes down unchanged, and none of these functions hold state.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.milestones.presentation.MilestoneDimens
import com.weldaza.fma.feature.milestones.presentation.components.MilestoneActivityItem

/**
 * A fixed list of four entries. Passed through ActivityStatsLayout, it fills two rows of two items
 * each.
 */
internal val activityStats: List<ActivityStatsModel> = listOf(
    ActivityStatsModel.ofTotalClasses(55),
    ActivityStatsModel.ofClassesThisMonth(3),
    ActivityStatsModel.ofClassesThisWeek(6),
    ActivityStatsModel.ofAchievements(6)
)

@Composable
fun ActivityStats(
    stats: List<ActivityStatsModel>,
    modifier: Modifier = Modifier
) {
    MilestoneScreenModule(
        name = stringResource(id = R.string.achievements_activity_section_title),
        modifier = modifier,
        content = {
            Card(
                modifier = Modifier.padding(
                    horizontal = MilestoneDimens.spacing.small,
                    vertical = 0.dp
                ),
                colors = CardDefaults.cardColors(
                    containerColor = ThemeColors.cardBackground
                )
            ) {
                ActivityStatsLayout(
                    stats = stats,
                    modifier = Modifier.padding(
                        horizontal = 0.dp,
                        vertical = MilestoneDimens.spacing.medium
                    )
                )
            }
        }
    )
}

@Composable
internal fun ActivityStatsLayout(
    stats: List<ActivityStatsModel>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement
            .spacedBy(MilestoneDimens.spacing.medium),
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        // chunked(2) keeps order and never yields an empty chunk. With five stats you get rows of
        // 2, 2 and 1, and the single item in the last row takes the full row width.
        stats.chunked(2).forEach { rowStats ->
            ActivityStatsRow(
                stats = rowStats,
                modifier = Modifier.padding(
                    horizontal = MilestoneDimens.spacing.medium,
                    vertical = 0.dp
                )
            )
        }
    }
}

@Composable
internal fun ActivityStatsRow(
    stats: List<ActivityStatsModel>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = androidx.compose.ui.Alignment.Top
    ) {
        // weight is only available inside RowScope. All items share this one modifier, so every
        // item gets an equal share of the width left after the dividers.
        val itemModifier = Modifier.weight(1f)
        // Divider between items, none after the last one
        stats.dropLast(1).forEach {
            MilestoneActivityItem(
                model = it,
                modifier = itemModifier
            )
            Divider()
        }
        // last() throws on an empty list. Rows built by ActivityStatsLayout always hold at least
        // one item, but any other caller must not pass an empty list.
        MilestoneActivityItem(
            model = stats.last(),
            modifier = itemModifier
        )
    }
}

@Composable
internal fun Divider() {
    // The padding is applied before background, so only the 1dp by 33dp line is coloured. The
    // medium spacing stays transparent on every side, which makes the slot 1dp plus twice medium
    // wide.
    Spacer(
        modifier = Modifier
            .padding(MilestoneDimens.spacing.medium)
            .width(1.dp)
            .height(33.dp)
            .background(ThemeColors.divider)
    )
}
