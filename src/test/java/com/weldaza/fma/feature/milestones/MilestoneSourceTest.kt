/*
 * Resolves `MilestoneSource` from the running Koin graph, loads milestones for a visit count of
 * 10, and checks both the full threshold list and which of them count as reached.
 */
package com.weldaza.fma.feature.milestones

import com.weldaza.fma.feature.milestones.data.MilestoneSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The achievements read through the milestone source that the app's Koin modules give. */
@RunWith(RobolectricTestRunner::class)
class MilestoneSourceTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun milestonesUpToTheVisitCountAreAchieved() = runBlocking {
        val milestones = GlobalContext.get().get<MilestoneSource>().loadMilestones(10)

        assertEquals(listOf(1, 3, 5, 10, 25, 50, 100, 250), milestones.map { it.visitThreshold })
        // Thresholds at or below the count are achieved: 1, 3, 5 and 10. Thresholds of 25 and
        // above are not.
        assertEquals(listOf(1, 3, 5, 10), milestones.filter { it.isAchieved }.map { it.visitThreshold })
    }
}
