/*
 * A static composable lambda that takes scaffold padding values. Its only work is an optional
 * trace start and end pair.
 */
package com.weldaza.fma.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsInitLocationActivityKtClosure2 : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(it: PaddingValues, composer: Composer, i: Int) {
        // When the change flags masked by 81 equal 16 and the composer is skipping, recomposition
        // jumps to the group end and returns early.
        if ((i and 81) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(
                25162867,
                i,
                -1,
                "com.weldaza.fma.views.ComposableSingletons\$InitLocationActivityKt.lambda-2.<anonymous> (InitLocationActivity.kt:368)"
            )
        }
        // The end is guarded by the same check as the start, so each call records a matched pair
        // while tracing stays on.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
