/*
 * A single-line text row that fills the available width and responds to clicks.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

/** A list row of one line of [text]; a click runs [onClick]. */
@Composable
fun TextListItem(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole row, its 16 dp padding included, is the touch
    // target and ripple area.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        style = MaterialTheme.typography.body1.copy(color = ThemeColors.textPrimary()),
    )
}
