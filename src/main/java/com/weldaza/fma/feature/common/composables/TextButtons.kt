/*
 * Two wrappers around Material TextButton that share one label style: body1 in the theme's
 * onSurface colour at weight 510. The borderless variant only paints a background behind the
 * button. The rounded variant adds a 1dp border with 8dp corners, horizontal padding, an optional
 * leading icon and a single-line label. Both default the background to the theme's default colour.
 */
package com.weldaza.fma.feature.common.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.weldaza.fma.core.compose.theme.ThemeColors

@Composable
fun TextButtonNoBorder(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    backgroundColor: Color = ThemeColors.defaultBackgroundColor(),
    text: String
) {
    // The background is chained after the caller's modifier, so any padding the caller passes sits
    // outside the painted area.
    TextButton(
        onClick = onClick,
        modifier = modifier.background(backgroundColor)
    ) {
        // FontWeight(510) lies between Medium (500) and SemiBold (600).
        Text(
            text = text,
            style =
            MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight(510)
            )
        )
    }
}

@Composable
fun TextButtonRoundedBorder(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ThemeColors.defaultBackgroundColor(),
    onClick: () -> Unit,
    text: String,
    @DrawableRes iconResourceId: Int? = null,
) {
    // Border and background come before the 12dp padding, so the padding widens the bordered and
    // filled area instead of sitting outside it.
    TextButton(
        onClick = onClick,
        modifier =
        modifier
            .border(
                BorderStroke(1.dp, ThemeColors.borderColor()),
                RoundedCornerShape(8.dp)
            )
            .background(backgroundColor)
            .padding(horizontal = 12.dp)
    ) {
        // The icon is emitted only when a resource id is given, and the lambda parameter shadows
        // the function parameter.
        iconResourceId?.let { iconResourceId ->
            Icon(
                painter = painterResource(iconResourceId),
                contentDescription = "button image",
                modifier =
                Modifier
                    .padding(horizontal = 8.dp)
                    .size(20.dp),
                tint = MaterialTheme.colors.onSurface
            )
        }
        // With maxLines = 1, a long label is cut at the button edge instead of wrapping.
        Text(
            text = text,
            style =
            MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight(510)
            ),
            maxLines = 1,
        )
    }
}
