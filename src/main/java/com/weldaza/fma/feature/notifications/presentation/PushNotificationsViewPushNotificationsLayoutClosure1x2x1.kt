/*
 * Runs as a coroutine effect that passes a one-shot message to the scaffold's snackbar host.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Shows the pending snackbar message and clears it only after it was shown.
internal class PushNotificationsViewPushNotificationsLayoutClosure1x2x1(
    private val snackBarMessage: MutableState<String?>,
    private val scaffoldState: ScaffoldState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackBarMessage.value?.let { snackbarMessage ->
            scaffoldState.snackbarHostState.showSnackbar(snackbarMessage)
            // showSnackbar suspends until the snackbar leaves, so cancellation while it shows
            // skips this reset and the message stays pending.
            snackBarMessage.value = null
        }
    }
}
