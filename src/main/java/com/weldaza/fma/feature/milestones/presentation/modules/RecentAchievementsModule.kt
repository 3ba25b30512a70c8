/*
 * Shows the recent-achievements section: a titled module holding a horizontally scrolling row of
 * achievement cards, with a booking call-to-action card appended when the list is not empty.
 * RecentAchievements supplies the section title and the outer modifier, and the private layout
 * builds the row. Each card's click handler is a remembered closure object that turns the clicked
 * achievement and its row position into a MilestoneScreenEventData for onAchievementClick.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.feature.milestones.data.MilestoneScreenEventData
import com.weldaza.fma.feature.milestones.presentation.MilestoneDimens
import com.weldaza.fma.feature.milestones.presentation.components.AchievementCard
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel
import com.weldaza.fma.feature.milestones.presentation.components.BookCtaCard
import com.weldaza.fma.feature.milestones.presentation.components.BookCtaStrings

@Composable
fun RecentAchievements(
    content: List<AchievementModel>,
    modifier: Modifier = Modifier,
    onAchievementClick: (MilestoneScreenEventData) -> Unit = {},
    onBookCtaClick: () -> Unit = {},
) {
    MilestoneScreenModule(
        name = stringResource(id = R.string.achievements_recent_section_title),
        modifier = modifier,
    ) {
        // The caller's modifier is already applied to the module container, so the row gets a
        // plain Modifier and the modifier is not applied twice.
        RecentAchievementsLayout(
            content = content,
            modifier = Modifier,
            onAchievementClick = onAchievementClick,
            onBookCtaClick = onBookCtaClick
        )
    }
}

@Composable
private fun RecentAchievementsLayout(
    content: List<AchievementModel>,
    modifier: Modifier = Modifier,
    onAchievementClick: (MilestoneScreenEventData) -> Unit = {},
    onBookCtaClick: () -> Unit = {},
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = MilestoneDimens.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The index is the zero-based position in content and becomes indexOfCard in the event, so
        // the third card reports 2.
        itemsIndexed(content) { index, item ->
            AchievementCard(
                model = item,
                onClick = remember(onAchievementClick, index) {
                    // Keyed on both the callback and the index, so the handler is rebuilt only
                    // when either of them changes.
                    RecentAchievementsModuleRecentAchievementsLayoutClosure3x1x1x1(onAchievementClick, index)
                },
            )
        }

        // The booking call-to-action card is only shown after at least one achievement
        if (content.isNotEmpty()) {
            item {
                BookCtaCard(
                    model = BookCtaStrings,
                    onClick = remember(onBookCtaClick) {
                        // Rebuilt only when onBookCtaClick changes.
                        RecentAchievementsModuleRecentAchievementsLayoutClosure3x2x1x1(onBookCtaClick)
                    },
                )
            }
        }
    }
}
