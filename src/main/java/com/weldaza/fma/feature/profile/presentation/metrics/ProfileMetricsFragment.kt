package com.weldaza.fma.feature.profile.presentation.metrics

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsActivity
import com.weldaza.fma.feature.profile.ProfileMetricsViewModel
import com.weldaza.fma.feature.profile.presentation.metrics.compose.ProfileMetricsLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The profile's metrics page (shown when the owner enables metrics): the member's metrics summary, loaded each time
 * the page is shown; its "Your activity" opens the member's classes with metrics.
 */
class ProfileMetricsFragment : Fragment() {

    private val viewModel: ProfileMetricsViewModel by viewModel()

    /**
     * The composable reads the view model itself; the lambda opens the screen of classes with
     * metrics.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BmaTheme {
                    ProfileMetricsLayout(viewModel) {
                        // requireContext is read on click, while the fragment is attached.
                        startActivity(Intent(requireContext(), PerformanceMetricsActivity::class.java))
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume reloads the summary after returning from that screen or from
        // the background.
        viewModel.refresh()
    }
}
