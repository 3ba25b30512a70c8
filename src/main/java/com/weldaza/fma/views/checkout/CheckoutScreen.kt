/*
 * Holds shared layout values and Modifier helpers for the checkout screen: 8dp spacing, a border
 * colour at 20% alpha, 16dp page padding, and one-line top and bottom borders. The border
 * modifiers turn the dp stroke into pixels with the current density, then draw a full-width line
 * behind the content. Plain wrapper functions take the modifier as an argument, so callers can use
 * either the extension form or the wrapper form.
 */
package com.weldaza.fma.views.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.weldaza.fma.core.compose.theme.ThemeColors

object CheckoutScreen : CheckoutContent {
    internal object Style {
        val verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp)
        val horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(8.dp)
        val borderWidth = 1.dp

        /**
         * The first argument of Color.copy is alpha, so the theme border colour is drawn at 20%
         * opacity.
         */
        val borderColor: Color = ThemeColors.border.copy(0.2f)

        fun Modifier.topBorder(strokeWidth: Dp, color: Color): Modifier = composed {
            // LocalDensity can only be read in composition, which is why the modifier is built
            // inside composed.
            val strokeWidthPx = LocalDensity.current.run { strokeWidth.toPx() }
            drawBehind {
                val width = size.width

                // The stroke is centred on y = 0, so half of its width lies above the node's top
                // edge.
                drawLine(
                    color = color,
                    start = Offset(0f, 0f),
                    end = Offset(width, 0f),
                    strokeWidth = strokeWidthPx
                )
            }
        }

        fun Modifier.bottomBorder(strokeWidth: Dp, color: Color): Modifier = composed {
            val strokeWidthPx = LocalDensity.current.run { strokeWidth.toPx() }
            drawBehind {
                val width = size.width
                // Centre the line so the stroke stays inside the bottom edge
                val y = size.height - strokeWidthPx / 2

                // For example, a height of 48px and a stroke of 2px give y = 47, so the line spans
                // 46 to 48px.
                drawLine(
                    color = color,
                    start = Offset(0f, y),
                    end = Offset(width, y),
                    strokeWidth = strokeWidthPx
                )
            }
        }

        /**
         * fillMaxWidth comes first, so the 16dp padding is applied inside the full width.
         */
        fun Modifier.pagePadding(): Modifier = fillMaxWidth().padding(16.dp)

        /**
         * An extension compiles to a static method whose first parameter is the Modifier. Without
         * a distinct JVM name, each wrapper would have the same signature as its extension and
         * fail to compile.
         */
        @JvmName("pagePaddingOf")
        fun pagePadding(modifier: Modifier): Modifier = modifier.pagePadding()

        @JvmName("topBorderOf")
        fun topBorder(modifier: Modifier, borderWidth: Dp, borderColor: Color): Modifier = modifier.topBorder(borderWidth, borderColor)

        @JvmName("bottomBorderOf")
        fun bottomBorder(modifier: Modifier, borderWidth: Dp, borderColor: Color): Modifier =
            modifier.bottomBorder(borderWidth, borderColor)
    }
}
