/*
 * Holds the label, optional icon and click handler for one milestone details button.
 */
package com.weldaza.fma.feature.milestones.presentation

import androidx.compose.ui.graphics.vector.ImageVector

data class MilestoneDetailsButtonModel(
    val buttonText: String,
    val buttonIcon: ImageVector? = null,
    val onButtonClick: () -> Unit,
)
