package com.weldaza.fma.feature.milestones.presentation

import android.content.Intent
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel
import com.weldaza.fma.feature.milestones.presentation.modules.ActivityStatsModel
import com.weldaza.bsma.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StudioAppStart

/**
 * The achievements screen, opened as the home screen's milestones card opens it, for the signed-in member against
 * the stand-in backend: his signed-in class visits count and the milestones reached; a milestone reached since the
 * last visit to the screen is new the first time it shows only.
 */
@RunWith(RobolectricTestRunner::class)
class MilestonesActivityTest {
    private val start = StudioAppStart()

    @After
    fun tearDown() {
        start.stop()
        stopKoin()
    }

    @Suppress("RestrictedApi")
    private fun openAchievements(): MilestoneViewModel {
        // Each call builds a new activity, which counts as a new visit to the screen. The rule
        // that a milestone is new only once is checked across such calls.
        val activity = Robolectric.buildActivity(MilestonesActivity::class.java, Intent(start.app, MilestonesActivity::class.java))
            .setup().get()
        // The view model is found in the activity's store. single() fails if there is none or more
        // than one.
        val viewModel = activity.viewModelStore.keys().map { activity.viewModelStore[it] }.filterIsInstance<MilestoneViewModel>().single()
        // An empty call-out list means the stats haven't loaded yet.
        start.await { viewModel.uiState.value.takeIf { it.activityCallOuts.isNotEmpty() } }
        return viewModel
    }

    @Test
    fun theMembersVisitCountMilestonesAndTheNextOne() {
        start.launch(gymId = 101)
        start.signInMember()

        val viewModel = openAchievements()
        val state = viewModel.uiState.value

        // Two signed-in class visits and one milestone reached, the one at 1.
        assertEquals(ActivityStatsModel(2, R.string.total_classes), state.activityCallOuts.first())
        assertEquals(ActivityStatsModel(1, R.string.achievements_title), state.activityCallOuts.last())
        assertEquals(listOf("1"), state.recentAchievements.map { it.badgeText })
        assertEquals(listOf("1", "3", "5", "10", "25", "50", "100", "250"), state.classMilestones.map { it.badgeText })
        assertEquals(listOf(true) + List(7) { false }, state.classMilestones.map { it.isAchieved })
        assertEquals(2, viewModel.visitCount.value)
        assertEquals(false, viewModel.latestMilestone.value?.isNewAchievement)
        // A third signed-in class reaches the next milestone: new the first time it shows, not after
        start.data.getAsJsonArray("sites")[0].asJsonObject.getAsJsonArray("visits").add(
            com.google.gson.JsonParser.parseString("""{"userId":"12","classId":1002,"start":"2026-11-23T12:00:00","signedIn":true}""")
        )
        val reached = openAchievements()
        assertEquals(3, reached.latestMilestone.value?.visitThreshold)
        assertEquals(true, reached.latestMilestone.value?.isNewAchievement)
        // A third opening with the same count no longer shows the milestone as new.
        assertEquals(false, openAchievements().latestMilestone.value?.isNewAchievement)
    }
}
