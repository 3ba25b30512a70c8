/*
 * Draws a full-width rounded card that shows a message and up to two text buttons, all read from
 * one MessageCardState. A Box supplies the background, rounding and padding; inside it a Column
 * stacks the message text above a Row of actions. The Row chooses its width and spacing by whether
 * a secondary label exists.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun MessageCardWithActions(modifier: Modifier = Modifier, messageCardState: MessageCardState) {
    // Clip comes before background so the fill takes the rounded shape, and padding comes after
    // background so the 16dp inset is inside the coloured area.
    Box(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ThemeColors.cardBackgroundColor())
            .padding(all = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = messageCardState.messageText,
                style = MaterialTheme.typography.body1.copy(
                    color = ThemeColors.bodyText()
                ),
            )
            // With a secondary action both buttons share the full width; otherwise they pack at the start.
            Row(
                if (messageCardState.secondaryActionText != null) {
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                },
                horizontalArrangement = if (messageCardState.secondaryActionText != null) {
                    Arrangement.SpaceEvenly
                } else {
                    // A zero-gap spacing packs the lone button at the Row's start instead of
                    // spreading it.
                    Arrangement.spacedBy(0.dp)
                },
                verticalAlignment = Alignment.Top
            ) {
                // Secondary goes first so it sits before the primary button in reading order; a
                // null label omits that button. If both labels are null the Row stays empty, yet
                // the Column still inserts its 16dp gap below the text.
                messageCardState.secondaryActionText?.let {
                    TextButtonNoBorder(onClick = messageCardState.secondaryAction, text = it)
                }
                messageCardState.primaryActionText?.let {
                    TextButtonRoundedBorder(
                        onClick = messageCardState.primaryAction,
                        text = it,
                    )
                }
            }
        }
    }
}
