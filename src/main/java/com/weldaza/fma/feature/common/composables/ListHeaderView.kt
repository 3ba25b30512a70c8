/*
 * Draws a full-width section heading with 16dp side insets, 24dp above and 8dp below, using the h6
 * style recolored through ThemeColors.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun ListHeaderView(
    modifier: Modifier = Modifier,
    text: String
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 8.dp
            )
    ) {
        // The text is a material3 Text, but its style comes from the Material 2 h6 typography, and
        // fontSize is fixed at 18sp whatever size that style sets.
        Text(
            text = text,
            style = MaterialTheme.typography.h6.copy(
                color = ThemeColors.headerTextColor(),
                fontSize = 18.sp
            )
        )
    }
}
