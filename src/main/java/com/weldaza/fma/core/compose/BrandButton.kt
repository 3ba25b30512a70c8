/*
 * Wraps the Material button in brand colors taken from the current theme. It normally uses primary
 * and onPrimary, but switches to onSurface and surface when primary is exactly white. Disabled
 * states use the neutral theme colors. Every other argument, including the caller's interaction
 * source and content, is passed to Button unchanged.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

/**
 * Button in the brand colors.
 *
 * Uses the primary colors of the theme, or onSurface and surface when the primary color is white.
 * The content padding defaults to 12dp on all sides.
 */
@Composable
fun BrandButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = RoundedCornerShape(8.dp),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable RowScope.() -> Unit,
) {
    // This is an exact color comparison, so a primary that is merely close to white keeps the
    // primary colors.
    val isPrimaryWhite = MaterialTheme.colors.primary == Color.White
    // Filling the button with a white primary would give a white button, so the swap fills it with
    // onSurface and draws the content in surface instead.
    val buttonColors =
        ButtonDefaults.buttonColors(
            backgroundColor =
            if (isPrimaryWhite) {
                MaterialTheme.colors.onSurface
            } else {
                MaterialTheme.colors.primary
            },
            contentColor =
            if (isPrimaryWhite) {
                MaterialTheme.colors.surface
            } else {
                MaterialTheme.colors.onPrimary
            },
            disabledBackgroundColor = ThemeColors.neutralBackground(),
            disabledContentColor = ThemeColors.disabledContent(),
        )
    // The contentPadding passed here, 12dp by default, always replaces Material's own default
    // padding.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = buttonColors,
        contentPadding = contentPadding,
        content = content,
    )
}
