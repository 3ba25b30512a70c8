package com.weldaza.fma.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.weldaza.fma.views.checkout.checkoutScreen
import com.weldaza.fma.views.viewmodels.CheckoutViewModel

internal class CheckoutActivityOnCreateClosure4x1(private val activity: CheckoutActivity) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, i: Int) {
        if ((i and 11) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1319386237,
                i,
                -1,
                "com.weldaza.fma.views.CheckoutActivity.onCreate.<anonymous>.<anonymous> (CheckoutActivity.kt:148)"
            )
        }
        val viewModel: CheckoutViewModel = activity.viewModel
        val onBackPressedDispatcher = activity.onBackPressedDispatcher
        checkoutScreen(
            null,
            viewModel,
            CheckoutActivityOnCreateClosure4x1x1(onBackPressedDispatcher),
            CheckoutActionHandler(activity),
            composer,
            64,
            1
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
