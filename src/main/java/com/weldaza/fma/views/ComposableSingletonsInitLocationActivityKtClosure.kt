/*
 * A static composable lambda whose only work is an optional trace start and end pair.
 */
package com.weldaza.fma.views

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsInitLocationActivityKtClosure : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i: Int) {
        // When the change flags masked by 11 equal 2 and the composer is skipping, the group is
        // skipped and no trace is recorded.
        if ((i and 11) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // Start and end are each guarded by the same in-progress check.
        if (isTraceInProgress()) {
            traceEventStart(
                1402731634,
                i,
                -1,
                "com.weldaza.fma.views.ComposableSingletons\$InitLocationActivityKt.lambda-1.<anonymous> (InitLocationActivity.kt:367)"
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
