// Stand-in for the maker's progress-tracking library's Compose UI (com.mindbodyonline.progresstracking), which can't
// be had: the visits it is handed, each its name and date, plainly.
package com.mindbodyonline.progresstracking.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import progress.ProgressTrackingData

@Composable
fun ProgressTrackingData.ProgressTracking() {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        visits.forEach { visit ->
            Row {
                Text(text = visit.name)
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = visit.date)
            }
        }
    }
}
