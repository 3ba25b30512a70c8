/*
 * Draws a small rounded bar in the theme's divider colour, 8dp below the top of whatever the
 * caller places it in. Its position within the sheet comes from the caller's modifier.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

/** The grab bar at the top of a bottom sheet. */
@Composable
fun BottomSheetHandle(modifier: Modifier = Modifier) {
    // Modifier order matters here. Padding comes before size, so the 8dp lies outside the 32×4dp
    // bar. Clip comes before background, so the colour is drawn with 2dp corners, half the 4dp
    // height, which makes the ends fully round.
    Box(
        modifier = modifier
            .padding(top = 8.dp)
            .size(width = 32.dp, height = 4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(ThemeColors.divider)
    )
}
