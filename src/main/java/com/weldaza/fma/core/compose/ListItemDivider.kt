/*
 * A divider inset from the start edge (16 dp by default) and drawn in the theme's divider color.
 * Padding is applied before drawing, so the line begins after the inset.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun ListItemDivider(modifier: Modifier = Modifier, startPadding: Dp = 16.dp, dividerColor: Color = ThemeColors.divider) {
    Divider(modifier = modifier.padding(start = startPadding), color = dividerColor)
}
