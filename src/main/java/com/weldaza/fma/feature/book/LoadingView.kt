/*
 * Fills the available space with a theme-background surface that consumes taps and, by default,
 * shows a circular progress indicator in the theme's secondary colour.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
@Preview
fun LoadingView(modifier: Modifier = Modifier, showIndicator: Boolean = true) {
  Surface(
    modifier = modifier
        .fillMaxSize()
        // Disables background click action
        .clickable {},
    color = ThemeColors.background
  ) {
    // With showIndicator false the surface still fills the space and blocks taps, just without a
    // spinner.
    if (showIndicator) {
      Box(contentAlignment = Alignment.TopStart) {
        // Modifier.align overrides the Box's TopStart alignment, so the indicator ends up centred.
        CircularProgressIndicator(
          modifier = Modifier.align(Alignment.Center),
          color = MaterialTheme.colors.secondary
        )
      }
    }
  }
}
