/*
 * Draws one tappable list row with a single-line title, an optional single-line subtitle and an
 * optional divider underneath. The whole row, including its padding and the divider, runs onClick
 * when tapped.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.ListItemDivider
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun AppointmentBookableItemView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    showDivider: Boolean = false,
    onClick: () -> Unit
) {
    // The caller's modifier and the click handler sit on this outer Column, so the divider falls
    // inside the clickable area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        // The 16dp padding wraps only the text block, so the divider below still spans the row's
        // full width.
        Column(modifier = Modifier.padding(16.dp)) {
            // Long titles stay on one line and end in an ellipsis instead of wrapping.
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.textPrimary()
                )
            )
            // A null or empty subtitle is skipped entirely, so an empty string leaves no blank
            // line and no extra 4dp gap.
            subtitle?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2.copy(
                        color = ThemeColors.textSecondary()
                    )
                )
            }
        }
        // The divider is off by default and is drawn only when the caller passes true.
        if (showDivider) {
            ListItemDivider()
        }
    }
}
