package com.weldaza.fma.feature.milestones.presentation

import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel
import com.weldaza.fma.feature.milestones.presentation.modules.ActivityStatsModel

/**
 * UI state for the Milestones screen.
 *
 * @property recentAchievements List of recently earned milestones
 * @property activityCallOuts List of activity callouts
 * @property classMilestones List of class attendance milestones
 * @property isLoading Whether the screen is currently loading data
 */
data class MilestoneScreenState(
    val recentAchievements: List<AchievementModel> = emptyList(),
    val activityCallOuts: List<ActivityStatsModel> = emptyList(),
    val classMilestones: List<AchievementModel> = emptyList(),
    val isLoading: Boolean = true,
)
