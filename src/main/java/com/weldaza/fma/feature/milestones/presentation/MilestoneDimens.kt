package com.weldaza.fma.feature.milestones.presentation

import androidx.compose.ui.unit.dp

/** Sizes shared by the achievements' composables. */
object MilestoneDimens {
    val defaultBadgeSize = 96.dp
}
