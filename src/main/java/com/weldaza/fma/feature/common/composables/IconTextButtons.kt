/*
 * Draws a TextButton whose icon and label share one colour. The icon is 20dp with an 8dp gap
 * before the label.
 */
package com.weldaza.fma.feature.common.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A borderless text button in [color], led by the [icon]. */
@Composable
fun textButtonNoBorder(
    modifier: Modifier = Modifier,
    color: Color,
    onClick: () -> Unit,
    text: String,
    @DrawableRes icon: Int,
) {
    // The caller's modifier goes on the button itself, so it sizes and places the whole
    // icon-and-label row.
    TextButton(onClick = onClick, modifier = modifier) {
        // The icon has no content description and is tinted with the same colour as the text. The
        // label is what gives the button its meaning.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp),
            tint = color
        )
        // FontWeight(510) is a custom weight just above Medium (500). The label uses body1 with
        // its colour and weight replaced.
        Text(
            text = text,
            style = MaterialTheme.typography.body1.copy(color = color, fontWeight = FontWeight(510))
        )
    }
}
