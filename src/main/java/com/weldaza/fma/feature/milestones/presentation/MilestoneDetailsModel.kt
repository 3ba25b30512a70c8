package com.weldaza.fma.feature.milestones.presentation

/**
 * Display model for individual milestone details.
 *
 * @property count The milestone target value as a formatted [String]
 * @property date The date the milestone was completed, or null if not achieved
 * @property description Optional description for the milestone
 * @property isAchieved Whether the milestone has been completed
 * @property isNewAchievement Whether this milestone was just achieved
 */
data class MilestoneDetailsModel(
    val count: String,
    val date: String? = null,
    val description: String? = null,
    val isAchieved: Boolean = false,
    val isNewAchievement: Boolean = false,
)
