package com.weldaza.fma.views

import androidx.compose.runtime.Composable
import com.weldaza.fma.views.checkout.CheckoutScreen
import com.weldaza.fma.views.viewmodels.CheckoutViewModel

/** The checkout's screen over the activity's view model: back leaves through the back dispatcher, actions go to the handler. */
internal fun CheckoutActivityOnCreateClosure4x1(activity: CheckoutActivity): @Composable () -> Unit = {
    val viewModel: CheckoutViewModel = activity.viewModel
    val onBackPressedDispatcher = activity.onBackPressedDispatcher
    CheckoutScreen(
        viewModel = viewModel,
        onNavigateBack = { onBackPressedDispatcher.onBackPressed() },
        onCheckoutAction = CheckoutActionHandler(activity)
    )
}
