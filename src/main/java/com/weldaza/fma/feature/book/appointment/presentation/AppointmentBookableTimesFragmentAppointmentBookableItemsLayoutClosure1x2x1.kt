/*
 * A suspend block that shows the layout's pending snackbar message, if there is one.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the layout's pending snackbar message, then clears it.
 */
class AppointmentBookableTimesFragmentAppointmentBookableItemsLayoutClosure1x2x1(
    private val snackBarMessage: MutableState<String?>,
    private val scaffoldState: ScaffoldState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With nothing pending it returns and leaves the state as it is.
        val message = snackBarMessage.value ?: return
        // `showSnackbar` suspends until the snackbar goes away. If the coroutine is cancelled
        // meanwhile, the message stays set.
        scaffoldState.snackbarHostState.showSnackbar(message)
        // Setting it back to null lets the same text be posted again and still count as a change.
        snackBarMessage.value = null
    }
}
