/*
 * Renders the milestones screen as a top bar with back navigation over a body that shows either a
 * progress bar or the scrollable milestone layout. State comes from the view model's uiState,
 * collected as Compose state so that each new value recomposes the screen, and its isLoading flag
 * picks which body is shown. The loaded layout localizes the captions of recent and class
 * milestone items, then stacks recent achievements, activity stats and a badge grid. The caller's
 * click callbacks are bundled into a MilestoneScreenEvents value and passed down unchanged to
 * those modules.
 */
package com.weldaza.fma.feature.milestones.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel
import com.weldaza.fma.feature.milestones.data.MilestoneScreenEventData
import com.weldaza.fma.feature.milestones.presentation.components.AchievementModel.Companion.localizeCaptionText
import com.weldaza.fma.feature.milestones.presentation.components.previewModels
import com.weldaza.fma.feature.milestones.presentation.modules.ActivityStats
import com.weldaza.fma.feature.milestones.presentation.modules.MilestoneBadgeGrid
import com.weldaza.fma.feature.milestones.presentation.modules.RecentAchievements
import com.weldaza.fma.feature.milestones.presentation.modules.activityStats
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun MilestonesScreen(
    modifier: Modifier = Modifier,
    viewModel: MilestoneViewModel,
    onAchievementClick: (MilestoneScreenEventData) -> Unit,
    onBookCtaClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition, so the status bar follows the current theme's surface
    // colour, with dark icons on light themes.
    systemUiController.setStatusBarColor(
        color = MaterialTheme.colors.surface,
        darkIcons = MaterialTheme.colors.isLight,
    )
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = stringResource(id = R.string.achievements_title),
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = MaterialTheme.colors.onSurface,
                navigateBack = onBackClick,
            )
        },
    ) { paddingValues: PaddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The layout fades in once loading ends and slides out sideways if loading starts
            // again, so during that exit it is drawn under the progress bar.
            AnimatedVisibility(
                visible = !uiState.value.isLoading,
                enter = fadeIn(),
                exit = slideOutHorizontally(),
            ) {
                // A new MilestoneScreenEvents is built on each recomposition of this content,
                // wrapping the same caller callbacks.
                MilestonesScreenLayout(
                    state = uiState.value,
                    events = MilestoneScreenEvents(
                        onAchievementClick = onAchievementClick,
                        onBookCtaClick = onBookCtaClick,
                    ),
                )
            }

            // Because the Box aligns content to TopCenter, the bar sits at the top edge of the
            // padded area.
            if (uiState.value.isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.primary,
                    backgroundColor = MaterialTheme.colors.surface,
                )
            }
        }
    }
}

@Composable
private fun MilestonesScreenLayout(
    state: MilestoneScreenState,
    events: MilestoneScreenEvents,
    modifier: Modifier = Modifier,
) {
    // Captions are localized on every recomposition, and list order is kept, so the modules
    // receive items in the state's order.
    val recentAchievements = state.recentAchievements.map { it.localizeCaptionText() }
    val classMilestones = state.classMilestones.map { it.localizeCaptionText() }
    // The whole column scrolls, so the modules are laid out at full height and spaced by
    // moduleSpacing rather than each scrolling on its own.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .padding(vertical = MilestoneDimens.verticalPadding),
        verticalArrangement = Arrangement.spacedBy(MilestoneDimens.moduleSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this module receives the book call-to-action callback, while the badge grid gets
        // just the achievement click.
        RecentAchievements(
            content = recentAchievements,
            onAchievementClick = events.onAchievementClick,
            onBookCtaClick = events.onBookCtaClick,
        )
        ActivityStats(stats = state.activityCallOuts)
        MilestoneBadgeGrid(
            content = classMilestones,
            onAchievementClick = events.onAchievementClick,
        )
    }
}

/**
 * Sample screen state is assembled from the preview models, which are reused for both the recent
 * and class lists.
 */
private val previewState = MilestoneScreenState(
    recentAchievements = previewModels,
    activityCallOuts = activityStats,
    classMilestones = previewModels,
)
