/*
 * Declares a suspending lookup that returns milestones for a given visit count.
 */
package com.weldaza.fma.feature.milestones.data

import milestones.Milestone

interface MilestoneSource {

    suspend fun loadMilestones(visitCount: Int): List<Milestone>
}
