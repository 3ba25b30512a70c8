/*
 * Pairs a milestone with its card's position and name, and whether it is newly achieved.
 */
package com.weldaza.fma.feature.milestones.data

import milestones.Milestone

data class MilestoneHomeEventData(
    val milestone: Milestone,
    val indexOfCard: Int,
    val nameOfCard: String,
    val isNewAchievement: Boolean = false,
) {

    companion object
}
