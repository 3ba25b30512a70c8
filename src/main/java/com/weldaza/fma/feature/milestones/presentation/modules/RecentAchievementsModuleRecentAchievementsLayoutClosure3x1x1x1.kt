/*
 * Adapts an achievement click into a milestone screen event. It holds the screen callback and the
 * card's index, and each call wraps the clicked achievement, that index and the recent-milestones
 * screen region before passing them to the callback.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import app.analytics.Analytics
import com.weldaza.fma.feature.milestones.data.MilestoneScreenEventData
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel

internal class RecentAchievementsModuleRecentAchievementsLayoutClosure3x1x1x1(
    private val onAchievementClick: (MilestoneScreenEventData) -> Unit,
    private val index: Int,
) : (AchievementModel) -> Unit {
    override fun invoke(achievement: AchievementModel) {
        onAchievementClick(
            MilestoneScreenEventData(
                milestone = achievement,
                indexOfCard = index,
                region = Analytics.ScreenNames.recentMilestonesScreenName,
            )
        )
    }
}
