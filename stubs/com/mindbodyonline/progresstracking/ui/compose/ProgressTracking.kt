// Stand-in for the maker's progress-tracking library's Compose UI (com.mindbodyonline.progresstracking), which can't be had: it draws nothing.
package com.mindbodyonline.progresstracking.ui.compose

import androidx.compose.runtime.Composable
import progress.ProgressTrackingData

@Composable
fun ProgressTrackingData.ProgressTracking() {
}
