/*
 * Holds fixed dp sizes for the milestone screens; the nested spacing object gives a small 8 dp
 * step and a medium 16 dp step.
 */
package com.weldaza.fma.feature.milestones.presentation

import androidx.compose.ui.unit.dp

/** Sizes shared by the achievements' composables. */
object MilestoneDimens {
    val defaultBadgeSize = 96.dp
    val badgeSize = 72.dp
    val topPadding = 24.dp
    val horizontalPadding = 16.dp
    val verticalPadding = 16.dp
    val moduleSpacing = 32.dp
    val gridPadding = 16.dp
    val itemSpacing = 8.dp

    object spacing {
        val small = 8.dp
        val medium = 16.dp
    }
}
