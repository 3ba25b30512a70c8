/*
 * Puts composable content into a ComposeView from View-based code, wrapped in BmaTheme, so
 * ThemeColors' composable getters see the MDC-derived colors; BmaTheme throws when that theme
 * yields no colors or shapes.
 */
package com.weldaza.fma.core.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.weldaza.fma.core.compose.theme.BmaTheme

object ComposeViewManager {
    fun setComposableContentForKotlin(
        composeView: ComposeView,
        content: @Composable () -> Unit
    ) {
        composeView.apply {
            // Dispose the Composition when the view tree's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BmaTheme {
                    content()
                }
            }
        }
    }
}
