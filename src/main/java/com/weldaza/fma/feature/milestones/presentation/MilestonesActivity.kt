/*
 * Hosts MilestonesScreen inside BmaTheme with a Koin-provided MilestoneViewModel. Taps on
 * achievements are reported through trackAchievementCard. Both the book button and the back action
 * simply finish the activity, which returns to the screen that opened it.
 */
package com.weldaza.fma.feature.milestones.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.analytics.toMilestoneLabel
import app.analytics.trackAchievementCard
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The achievements screen, opened from the home screen's milestones card. */
class MilestonesActivity : ComponentActivity() {

    /**
     * Resolved lazily by Koin and scoped to this activity, so it survives configuration changes.
     */
    private val viewModel: MilestoneViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BmaTheme {
                // Every tap from this screen is reported with isNewAchievement false, whatever the
                // milestone.
                MilestonesScreen(
                    viewModel = viewModel,
                    onAchievementClick = { event ->
                        trackAchievementCard(
                            region = event.region,
                            indexOfCard = event.indexOfCard,
                            isAchieved = event.milestone.isAchieved,
                            isNewAchievement = false,
                            nameOfCard = event.milestone.toMilestoneLabel(),
                        )
                    },
                    onBookCtaClick = ::finish,
                    onBackClick = ::finish,
                )
            }
        }
    }
}
