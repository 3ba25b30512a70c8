package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

/** The row a list shows in place of its items when it has none. */
@Composable
fun EmptyListItemView(modifier: Modifier = Modifier, message: String) {
    // Full width, with 16 dp above and below, in the secondary text colour.
    Text(
        text = message,
        modifier = modifier.fillMaxWidth().padding(vertical = 16.dp),
        style = MaterialTheme.typography.body2.copy(color = ThemeColors.secondaryText)
    )
}
