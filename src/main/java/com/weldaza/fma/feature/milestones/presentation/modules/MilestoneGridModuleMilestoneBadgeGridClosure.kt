/*
 * Supplies a singleton (MilestoneScreenEventData) -> Unit whose invoke ignores the event and
 * returns nothing.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import com.weldaza.fma.feature.milestones.data.MilestoneScreenEventData

// Default no-op handler
internal object MilestoneGridModuleMilestoneBadgeGridClosure : (MilestoneScreenEventData) -> Unit {
    override fun invoke(it: MilestoneScreenEventData) {
    }
}
