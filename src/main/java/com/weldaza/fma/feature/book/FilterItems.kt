/*
 * Provides the rows of a filter list: a plain header text and a checkable item. The item keeps its
 * own checked flag and flips it on a row click or a checkbox change, then calls onCheckedChanged
 * with no value. The caller therefore only learns that a toggle happened and must track the
 * resulting state itself.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun FilterHeaderListItem(modifier: Modifier = Modifier, title: String) {
    // Uses the same body1 style and onSurface colour as the item titles, but with a heavier font
    // weight so headers stand apart from the items.
    Text(
        modifier = modifier,
        text = title,
        style = MaterialTheme.typography.body1.copy(
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight(590)
        )
    )
}

@Composable
fun FilterListItem(
    modifier: Modifier = Modifier,
    title: String,
    checkedState: Boolean,
    onCheckedChanged: () -> Unit = {}
) {
    // Seeded once from checkedState; later toggles are kept locally.
    var localCheckedState by remember { mutableStateOf(checkedState) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable {
                localCheckedState = !localCheckedState
                onCheckedChanged()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onSurface
            )

        )

        // On a checkbox change, the flag is set to the value Compose passes in rather than
        // negated, and the same no-argument callback is fired as for a row click.
        Checkbox(
            checked = localCheckedState,
            onCheckedChange = {
                localCheckedState = it
                onCheckedChanged()
            },
            colors = CheckboxDefaults.colors(
                checkedColor = MaterialTheme.colors.onSurface,
                uncheckedColor = ThemeColors.uncheckedColor(),
                checkmarkColor = MaterialTheme.colors.surface,
                disabledCheckedColor = ThemeColors.disabledColor(),
                disabledUncheckedColor = ThemeColors.disabledColor(),
            )
        )
    }
}
