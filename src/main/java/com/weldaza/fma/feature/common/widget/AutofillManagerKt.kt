/*
 * Turns the platform AutofillManager callback into a cold Flow: each collection registers its own
 * callback, forwards every autofill event paired with its view, and unregisters the callback when
 * collection ends.
 */
package com.weldaza.fma.feature.common.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Emits [android.view.autofill.AutofillManager] autofill events as (event, view) pairs
 * while the flow is collected.
 *
 * @see android.view.autofill.AutofillManager.registerCallback
 * @see android.view.autofill.AutofillManager.unregisterCallback
 * @see android.view.autofill.AutofillManager.AutofillCallback.onAutofillEvent
 */
@RequiresApi(Build.VERSION_CODES.O)
fun autoFillEventFlow(context: Context): Flow<Pair<Int, View?>> {
    return channelFlow {
        // When the autofill service is unavailable the manager is null, so the flow emits nothing
        // and just waits to be cancelled.
        val autofillManager = ContextCompat.getSystemService(context, AutofillManager::class.java)
        val callback = object : AutofillManager.AutofillCallback() {
            override fun onAutofillEvent(view: View, event: Int) {
                // trySend does not block the callback; it fails without sending if the channel
                // cannot take the event.
                trySend(event to view)
            }
        }

        autofillManager?.registerCallback(callback)

        awaitClose {
            autofillManager?.unregisterCallback(callback)
        }
    }
}
