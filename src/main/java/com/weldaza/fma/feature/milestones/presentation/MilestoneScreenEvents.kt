/*
 * Holds the milestone screen's click callbacks as one value that can be passed around.
 */
package com.weldaza.fma.feature.milestones.presentation

import com.weldaza.fma.feature.milestones.data.MilestoneScreenEventData

/**
 * Any handler left unset defaults to a lambda that does nothing.
 */
data class MilestoneScreenEvents(
    val onAchievementClick: (MilestoneScreenEventData) -> Unit = {},
    val onBookCtaClick: () -> Unit = {},
)
