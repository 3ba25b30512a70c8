/*
 * Supplies a singleton (AchievementModel) -> Unit whose invoke ignores the model and returns
 * nothing.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel

// Default no-op handler
internal object MilestoneGridModuleMilestoneBadgeGridItemClosure : (AchievementModel) -> Unit {
    override fun invoke(it: AchievementModel) {
    }
}
