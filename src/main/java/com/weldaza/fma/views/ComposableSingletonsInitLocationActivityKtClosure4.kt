package com.weldaza.fma.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.location.LocationPickerViewPreview

/** InitLocationActivity.kt's lambda-4: the picker's preview as a scaffold's content. */
internal object ComposableSingletonsInitLocationActivityKtClosure4 {
    /**
     * The scaffold's padding is ignored, so the preview draws without insets.
     */
    val lambda: @Composable (PaddingValues) -> Unit = {
        LocationPickerViewPreview()
    }
}
