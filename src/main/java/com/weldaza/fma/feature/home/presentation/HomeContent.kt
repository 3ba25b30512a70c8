package com.weldaza.fma.feature.home.presentation

import androidx.compose.runtime.Composable
import app.ui.binding.FragmentHomeBinding

/** The home tab's compose area (its `composeView`); nothing of the tab is drawn there yet. */
@Composable
internal fun HomeContent(binding: FragmentHomeBinding) {
}
