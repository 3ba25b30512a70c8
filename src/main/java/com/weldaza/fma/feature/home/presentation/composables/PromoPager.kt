/*
 * Shows groups of promos as pages of a horizontal pager, with a segmented bar on top that runs
 * through the promos of the current group at five seconds each. One Animatable drives the bar for
 * whichever page is current, and one PromoState per group keeps the selected promo and the
 * expanded flag across page changes. A LaunchedEffect keyed on a trigger counter runs the
 * countdown, and the ProgressDelegate lets pages bump that counter, pause it at a saved value, or
 * read it. Page changes reset the countdown and report the group id, while scrolling, an expanded
 * caption or an opened link pause it.
 */
package com.weldaza.fma.feature.home.presentation.composables

import app.analytics.Analytics
import analyticsvalue.AnalyticsValue
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.home.presentation.viewmodel.PromoGroup2
import com.weldaza.fma.model.Promo
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch
import app.analytics.trackScreenAction

/**
 * Takes the groups to page through, the start page, a callback that gets the id of each group
 * shown, a callback used when paging runs past the first or last group, and a slot that draws one
 * group from its promos, its PromoState and a callback that pauses the countdown while the promo
 * is expanded.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PromoPager(
    region: String,
    promoGroups: List<PromoGroup2> = emptyList(),
    initialPage: Int = 0,
    onGroupChange: (Long) -> Unit = {},
    onClose: () -> Unit = {},
    promoItem: @Composable (promos: List<Promo>, state: PromoState, onExpandedChange: (Boolean) -> Unit) -> Unit,
) {
    // Returns before any state is remembered, so an empty list draws nothing.
    if (promoGroups.isEmpty()) return
    val scope = rememberCoroutineScope()
    // The pageCount lambda reads the size of the list passed in on each call.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { promoGroups.size })
    // Keeps the list from the first composition. The indicator, the reported group id and the
    // caption and link row read this copy, while page content reads promoGroups.
    val promoGroupsRemembered = remember { promoGroups }
    // A single value from 0 to 1 spans the whole current group, not one promo.
    val progress = remember { Animatable(0f) }
    // Each increment restarts the countdown effect below.
    var progressTrigger by remember { mutableStateOf(0) }
    // A value above zero means the next countdown resumes from here instead of from the selected
    // promo.
    var pausedProgress by remember { mutableStateOf(0f) }

    /**
     * Progress delegate is a way to control the progress of the current promo state from outside the
     * page composable. It gives the page composable access to the progress of the current promo state
     * and also lets it pause and resume the current progress.
     */
    val progressDelegate by remember {
        mutableStateOf(
            ProgressDelegate(
                onRequestNext = { progressTrigger++ },
                onPauseCountdown = { currentProgress ->
                    pausedProgress = currentProgress
                    scope.launch {
                        // Stopping the Animatable ends the running animateTo in the countdown
                        // effect, so the bar holds still until the trigger changes again.
                        progress.stop()
                    }
                },
                getCountdownProgress = { progress.value },
                getCountdownIsRunning = { progress.isRunning }
            )
        )
    }

    /**
     * Promo states contains the square progress state for each promo group.
     * This allows us to preserve the state between page changes, including tracking which promo is
     * selected and whether the promo is expanded or not.
     */
    val promoStates = remember {
        // Built once, one state per group in list order, so promoStates[page] pairs with the group
        // on that page.
        promoGroups.map {
            PromoState(
                count = it.promos.size,
                onGoToPreviousPage = {
                    scope.launch {
                        // Runs in a coroutine because animateScrollToPage suspends.
                        goToPreviousPageOrLimit(pagerState, onClose)
                    }
                },
                onGoToNextPage = {
                    scope.launch {
                        goToNextPageOrLimit(pagerState, onClose)
                    }
                },
                onReset = {
                    progressDelegate.reset()
                }
            )
        }
    }

    // Launchers
    val linkActivity = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            progressDelegate.setPaused(false)
        }
    )

    /**
     * This effect is triggered whenever the progress trigger changes.
     *
     * It starts the progress at the selected promo of the current group, or resumes it from where
     * it was paused, and animates it to the end of the group.
     */
    LaunchedEffect(progressTrigger) {
        // The page is read once when the effect starts, and the whole run animates that page's
        // PromoState.
        val pageIndex = pagerState.currentPage
        val promoState = promoStates[pageIndex]
        // With 4 promos each promo owns 0.25 of the bar.
        val progressPerPromo = 1f / promoState.count

        /**
         * If the page remains uninterrupted, each promo in the group is shown for 5 seconds until all
         * promos in the group have been viewed. If the progress has been paused (like when a link
         * was opened and then closed), the progress continues from where it was paused.
         */
        val startProgress = when {
            // With no pause saved, the start is the share of the bar before the selected promo, so
            // promo 1 of 4 starts at 0.25.
            pausedProgress > 0f -> pausedProgress
            else -> promoStates[pageIndex].selectedIndex / promoStates[pageIndex].count.toFloat()
        }
        // Time in milliseconds for what is left of the bar. Starting at 0.25 with 4 promos gives 4
        // * 5000 * 0.75 = 15000.
        val timeRemaining =
            promoState.count * 5000 * (1f - startProgress)
        // Cleared so that a later trigger starts from the selected promo unless a new pause saves
        // a value.
        pausedProgress = 0f
        // Jumps straight to the start point so the bar does not animate back from the value of the
        // previous run.
        progress.snapTo(startProgress)
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = timeRemaining.toInt(),
                easing = LinearEasing
            )
        ) {
            // At value 0.6 with 4 promos the index is 2.4, truncated to 2. At exactly 1.0 it would
            // be 4, so it is capped at the last index, 3.
            val currentIndex = (value / progressPerPromo).toInt().coerceAtMost(promoState.count - 1)
            // Fraction of the current promo's own slot. At 0.6 it is 0.1 / 0.25 = 0.4. At 1.0 the
            // remainder is 0.
            val currentPerPromoProgress = (value % progressPerPromo) / progressPerPromo
            promoState.selectedIndex = currentIndex
            promoState.updateSquareProgress(currentPerPromoProgress)
        }
    }

    /**
     * This effect is triggered when the current page changes. It reports the newly shown group and
     * resets the progress.
     */
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page first, so the start group is reported and reset as
        // soon as this effect starts.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onGroupChange(promoGroupsRemembered[page].id)
            progressDelegate.reset()
        }
    }

    // Pauses the progress while the pager is being scrolled.
    LaunchedEffect(pagerState) {
        // Passes true when a drag or scroll animation starts and false when it ends.
        snapshotFlow { pagerState.isScrollInProgress }.collect { isScrolling ->
            progressDelegate.setPaused(isScrolling)
        }
    }

    // Main composable
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The segment count follows the current page's group while the fill comes from the shared
        // Animatable, so both change when the page changes.
        SegmentedProgressIndicator(
            progress = progress.value,
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 16.dp
                )
                .fillMaxWidth(),
            color = MaterialTheme.colors.onPrimary,
            backgroundColor = MaterialTheme.colors.onPrimary.let { Color(it.red, it.green, it.blue, .5f) },
            segmentGap = 2.dp,
            numberOfSegments = promoGroupsRemembered[pagerState.currentPage].promos.size,
        )
        // The pager scrolls both from user swipes and from the step helpers below.
        HorizontalPager(
            state = pagerState,
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.68f)
                    .graphicsLayer {
                        // Distance of this page from the one in view, in pages. On page 0 with an
                        // offset fraction of 0.3, page 0 gets 0.3 and alpha 0.7, and page 1 gets
                        // 0.7 and alpha 0.3.
                        val pageOffset =
                            ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
                        alpha = lerp(0f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Each page gets its own PromoState, and the countdown is paused for as long as
                // the promo reports that it is expanded.
                promoItem(promoGroups[page].promos, promoStates[page]) { expanded ->
                    progressDelegate.setPaused(expanded)
                }
            }
        }

        val page = pagerState.currentPage
        // selectedIndex is written by the countdown, so this row always acts on the promo the bar
        // is currently on.
        val currentPromo = promoGroupsRemembered[page].promos[promoStates[page].selectedIndex]
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The caption toggle appears only for promos with a title. It flips isExpanded and
            // pauses the countdown while the caption is open.
            if (currentPromo.title.isNotEmpty()) {
                IconButton(
                    onClick = {
                        promoStates[page].isExpanded = !promoStates[page].isExpanded
                        progressDelegate.setPaused(promoStates[page].isExpanded)
                        if (promoStates[page].isExpanded) {
                            // Tracked only when the caption opens, not when it closes.
                            trackScreenAction(
                                Analytics.Screens.promoCaptionScreen,
                                AnalyticsValue.region(region),
                                Analytics.UserActions.tapAction)
                        }
                    },
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(top = 8.dp, end = 16.dp),
                ) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "Close",
                        tint = MaterialTheme.colors.onPrimary
                    )
                }
            }
            // The link button appears only when the current promo has a link.
            if (currentPromo.link.isNotEmpty()) {
                // The countdown stays paused until the launched activity returns, when the result
                // callback unpauses it. The URL is read again at click time from the promo
                // selected then.
                Button(
                    onClick = {
                        progressDelegate.setPaused(true)
                        val url = promoGroupsRemembered[page]
                            .promos[promoStates[page].selectedIndex].link
                        val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
                        linkActivity.launch(intent)
                        trackScreenAction(
                            Analytics.Screens.promoLinkScreen,
                            AnalyticsValue.region(region),
                            Analytics.UserActions.tapAction)
                    },
                    border = BorderStroke(
                        width = 2.dp,
                        color = MaterialTheme.colors.onPrimary,
                    ),
                    colors = ButtonDefaults.buttonColors(
                        contentColor = MaterialTheme.colors.onPrimary,
                    ),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 8.dp)
                ) {
                    Icon(
                        Icons.AutoMirrored.Filled.OpenInNew,
                        contentDescription = "Open link",
                        tint = MaterialTheme.colors.onPrimary
                    )
                    Text(
                        text = "View",
                        color = MaterialTheme.colors.onPrimary,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }
        }
    }
}

/**
 * Used when a page asks for the next group. On the last group canScrollForward is false, so the
 * limit callback runs instead of a scroll.
 */
private suspend fun goToNextPageOrLimit(
    pagerState: PagerState,
    onLimit: () -> Unit,
) {
    if (pagerState.canScrollForward) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    } else {
        onLimit()
    }
}

/**
 * Mirror of the forward step. Page 0 has no earlier page, so the limit callback runs.
 */
private suspend fun goToPreviousPageOrLimit(
    pagerState: PagerState,
    onLimit: () -> Unit,
) {
    if (pagerState.currentPage > 0) {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    } else {
        onLimit()
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
fun PromoPagerPreview() {
    // The preview uses one group with a single promo, and the slot only prints the region, so the
    // pager, the bar and the row below the pager show without real page content.
    val region = "preview"
    BmaTheme {
        PromoPager(region, promoItem = { _, _, _ -> Text(text = region) }, promoGroups = listOf(PromoGroup2(
            id = 0L,
            title = "",
            promos = listOf(Promo("Stuff", "", "https://stuff.io", 0))
        )))
    }
}
