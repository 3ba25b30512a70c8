/*
 * An empty box painted in the theme's disabled background and shaped by shape, rectangular by
 * default. With no content, it needs its size from the caller's modifier.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import com.weldaza.fma.core.compose.theme.ThemeColors

/** A placeholder block standing where content is still loading. */
@Composable
fun Shimmer(modifier: Modifier = Modifier, shape: Shape = RectangleShape) {
    Box(modifier = modifier.background(ThemeColors.disabledBackground, shape))
}
