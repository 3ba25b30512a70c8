/*
 * Maps each Milestone to an achievement card in the same order; for example, threshold 10 gives
 * badge "10" and caption "10 classes".
 */
package com.weldaza.fma.feature.milestones.data

import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel
import milestones.Milestone

fun List<Milestone>.toMilestoneCards() = mapToCards(this)

private fun mapToCards(milestones: List<Milestone>) = milestones.map { source ->
    AchievementModel(
        badgeText = source.visitThreshold.toString(),
        isAchieved = source.isAchieved,
        caption1 = "${source.visitThreshold} classes",
    )
}
