package com.weldaza.fma.core.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection

import com.google.accompanist.themeadapter.material.createMdcTheme

/**
 * Material theme whose colors and shapes are read from the MDC theme of the current context,
 * combined with the app's own typography.
 */
@Composable
fun BmaTheme(content: @Composable() () -> Unit) {
    // Colors and shapes come from the MDC theme of this context, so the hosting Activity's XML
    // theme decides them; typography always comes from ThemeTypography.
    val context = LocalContext.current
    val layoutDirection = LocalLayoutDirection.current
    val themeData = createMdcTheme(context, layoutDirection)

    val colors = themeData.colors
    val typography = ThemeTypography.typography
    val shapes = themeData.shapes

    // Fail fast when the context theme defines no MDC colors or shapes, instead of silently using
    // Material defaults.
    if (colors == null) {
        throw IllegalArgumentException("Colors were not imported from MDC theme")
    }

    if (shapes == null) {
        throw IllegalArgumentException("Shapes were not imported from MDC theme")
    }

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
