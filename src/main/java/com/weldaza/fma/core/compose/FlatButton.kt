package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Flat (text) button in the brand colors: the theme's primary color as content color, or onSurface when the
 * primary color is white; no background.
 */
@Composable
fun FlatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // Only an exact match counts, so a near-white primary is still used as the content color.
    val isPrimaryWhite = MaterialTheme.colors.primary == Color.White
    // Text in a white primary could vanish against a light surface, so onSurface is used in that
    // case.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(
            contentColor = if (isPrimaryWhite) MaterialTheme.colors.onSurface else MaterialTheme.colors.primary
        ),
        content = content,
    )
}
