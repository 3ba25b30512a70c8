package com.weldaza.fma.feature.location.util

import androidx.compose.runtime.Composable

/**
 * Held in an object, so every caller shares one lambda instance.
 */
internal object ComposableSingletonsBottomSheetUtilsKtClosure2 {
    // Composable content that draws nothing
    val content: @Composable () -> Unit = {}
}
