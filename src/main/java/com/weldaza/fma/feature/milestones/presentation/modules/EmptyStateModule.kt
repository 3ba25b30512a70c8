package com.weldaza.fma.feature.milestones.presentation.modules

import androidx.compose.runtime.Composable

/** A milestone screen module's content while it has nothing to show: nothing is drawn. */
@Composable
fun EmptyStateModule() = Unit
