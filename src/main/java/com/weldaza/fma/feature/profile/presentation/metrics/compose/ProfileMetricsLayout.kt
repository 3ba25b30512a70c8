/*
 * Shows the profile metrics tab by collecting the view model's UI state and picking one of three
 * outcomes. An empty state shows a data-bound empty screen hosted in a FrameLayout. A loading
 * state that carries a summary shows MetricsLayout. Every other state draws nothing. The outer Box
 * scrolls vertically and passes scroll through to an enclosing View hierarchy. Filter choices made
 * in MetricsLayout flow back to the view model through selectFilter.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel
import com.weldaza.fma.feature.profile.ProfileMetricsViewModel
import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import app.ui.binding.EmptyScreenBinding
import uistate.MetricsUiState

/**
 * Test tag on the empty-state view, used by UI tests to find it.
 */
private const val METRICS_TAG = "metrics_tab_error_message"

@Composable
fun ProfileMetricsLayout(
    metricsViewModel: ProfileMetricsViewModel,
    navigateToMetricsClassesActivity: () -> Unit,
) {
    // MetricsLayout calls this when the user picks a filter; it forwards the choice to the view
    // model.
    val filterMetricsData: (MetricsFilter) -> Unit = { filterType ->
        metricsViewModel.selectFilter(filterType)
    }
    // nestedScroll sits before verticalScroll in the chain so that this Box's scroll deltas reach
    // the interop connection and the enclosing View parent can react to them.
    val nestedScrollInteropConnection = rememberNestedScrollInteropConnection()
    Box(
        modifier = Modifier
            .background(Color.White)
            .nestedScroll(nestedScrollInteropConnection)
            .verticalScroll(rememberScrollState(), true),
        contentAlignment = Alignment.TopStart,
    ) {
        // collectAsState recomposes this block whenever the view model's state flow emits a new
        // value.
        val uiState by metricsViewModel.uiState().collectAsState()
        val emptyViewModelState = metricsViewModel.emptyScreenViewModel()
        when (uiState) {
            is MetricsUiState.Empty -> {
                // factory runs once to create the FrameLayout. update runs on later recompositions
                // and rebinds the empty screen to the current emptyViewModelState.
                AndroidView(
                    factory = { context ->
                        val frameLayoutParentView = FrameLayout(context)
                        frameLayoutParentView.inflateEmptyScreen(emptyViewModelState)
                        frameLayoutParentView
                    },
                    modifier = Modifier.testTag(METRICS_TAG).fillMaxWidth(),
                    update = { frameLayoutParentView ->
                        frameLayoutParentView.inflateEmptyScreen(emptyViewModelState)
                    },
                )
            }
            is MetricsUiState.ReportAbuseSuccess -> {
                // This state deliberately renders no UI.
                Unit
            }
            is MetricsUiState.Loading -> {
                // The summary can be null; in that case nothing is drawn for the loading state.
                val summary = uiState.summary()

                if (summary != null) {
                    MetricsLayout(
                        summary = summary,
                        onFilterSelected = filterMetricsData,
                        navigateToMetricsClassesActivity = navigateToMetricsClassesActivity,
                        selectedFilter = metricsViewModel.selectedFilter().value,
                    )
                }
                uiState.toString()
            }
            else -> {
                Unit
            }
        }
    }
}

/**
 * Calls removeAllViews first so that repeated calls from factory and update leave exactly one
 * empty screen in the layout.
 */
private fun FrameLayout.inflateEmptyScreen(emptyViewModelState: EmptyScreenViewModel) {
    removeAllViews()
    val binding = EmptyScreenBinding.inflate(LayoutInflater.from(context)).apply {
        // The binding's lifecycle owner comes from this view or its ancestors. It is null when
        // none of them has an owner, for example before the view is attached.
        lifecycleOwner = this@inflateEmptyScreen.findViewTreeLifecycleOwner()
        viewModel = emptyViewModelState
    }
    addView(binding.root)
}
