/*
 * Carries an achievement card, its index among the cards and an analytics region value.
 */
package com.weldaza.fma.feature.milestones.data

import tracking.AnalyticsValue
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel

data class MilestoneScreenEventData(
    val milestone: AchievementModel,
    val indexOfCard: Int,
    val region: AnalyticsValue,
)
