package com.weldaza.fma.feature.milestones.domain.mapper

import com.weldaza.fma.feature.milestones.data.MilestoneSource
import milestones.Milestone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @property visitThresholds The breakpoints for rewards / milestones you have tied to visits
 *  default is 1,3,5,10,25,50,100,250
 * @property dispatcher The coroutine dispatcher to use for background processing
 * */
class MilestoneMapper(
    private val visitThresholds: List<Int> = listOf(1, 3, 5, 10, 25, 50, 100, 250),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : MilestoneSource {
    /**
     * Built once, in threshold order; duplicates are kept.
     */
    private val milestones = visitThresholds.map { Milestone(it) }

    private fun markReached(milestones: List<Milestone>, visitCount: Int): List<Milestone> =
        milestones.map {
            // Inclusive: visitCount 5 achieves thresholds 1, 3 and 5, not 10.
            it.copy(isAchieved = (it.visitThreshold) <= visitCount)
        }

    override suspend fun loadMilestones(
        visitCount: Int,
    ): List<Milestone> = withContext(dispatcher) {
        // Copies are marked, so earlier calls never change the base list.
        markReached(milestones, visitCount)
    }
}
