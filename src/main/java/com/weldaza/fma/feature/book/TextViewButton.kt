/*
 * Lays out a full-width row with a semibold title on the left and its value on the right. When
 * `addIndicator` is true, the row also shows a chevron and tapping it calls `onButtonClick`. When
 * it is false, the row is plain text and taps do nothing.
 */
package com.weldaza.fma.feature.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

/** A row with a title and its value on the right; with an indicator it is a button that opens what edits the value. */
@Composable
fun TextViewButton(
    modifier: Modifier = Modifier,
    title: String = "",
    info: String = "",
    addIndicator: Boolean = true,
    onButtonClick: () -> Unit = {}
) {
    // `clickable` is enabled only with the indicator, so indicator-less rows ignore taps even if a
    // callback is passed. It comes before `padding`, so the touch area includes the 16dp.
    Row(
        modifier = modifier.fillMaxWidth().clickable(enabled = addIndicator, onClick = onButtonClick).padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `SpaceBetween` keeps the title at the start and pushes the inner row to the end edge.
        Text(
            text = title,
            style = MaterialTheme.typography.body1.copy(color = ThemeColors.primaryTextColor(), fontWeight = FontWeight.SemiBold)
        )
        // Groups the value and chevron so they stay together at the right.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = info,
                style = MaterialTheme.typography.body1.copy(color = ThemeColors.secondaryTextColor())
            )
            // The chevron appears only when the row is tappable, and it has no content
            // description, so it is decorative.
            if (addIndicator) {
                Icon(imageVector = Icons.Outlined.KeyboardArrowRight, contentDescription = null, tint = ThemeColors.iconColor())
            }
        }
    }
}
