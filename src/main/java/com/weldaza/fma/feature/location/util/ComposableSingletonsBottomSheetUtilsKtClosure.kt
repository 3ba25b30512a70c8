/*
 * Holds one composable lambda that takes a dismiss callback and passes it on to draw the check-in
 * bottom sheet.
 */
package com.weldaza.fma.feature.location.util

import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.location.checkInBottomSheet

internal object ComposableSingletonsBottomSheetUtilsKtClosure {
    val content: @Composable (dismissBottomSheet: () -> Unit) -> Unit = { dismissBottomSheet ->
        checkInBottomSheet(dismissBottomSheet = dismissBottomSheet)
    }
}
