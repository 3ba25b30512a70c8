package com.weldaza.fma.feature.checkout.thirdparty.googlepay

import com.stripe.android.googlepaylauncher.GooglePayLauncher
import kotlinx.coroutines.flow.Flow

/** What a checkout asks of the screen's Google Pay launcher: the payments to present on it, and where their result goes. */
interface GooglePayController {
    /**
     * Every emission is run with the launcher while the screen collects.
     */
    val launcherFlow: Flow<(GooglePayLauncher) -> Unit>

    fun onResult(result: GooglePayLauncher.Result)
}
