package com.weldaza.fma.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.weldaza.fma.feature.location.LocationPickerViewPreview

internal object ComposableSingletonsInitLocationActivityKtClosure4 : (PaddingValues, Composer, Int) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues, composer: Composer, i: Int) {
        if ((i and 81) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(
                251146991,
                i,
                -1,
                "com.weldaza.fma.views.ComposableSingletons\$InitLocationActivityKt.lambda-4.<anonymous> (InitLocationActivity.kt:410)"
            )
        }
        LocationPickerViewPreview(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
