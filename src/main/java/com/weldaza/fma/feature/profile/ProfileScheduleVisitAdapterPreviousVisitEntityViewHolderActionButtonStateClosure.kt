/*
 * Click handler for a previous-visit row's action button: it passes the captured button state and
 * the holder's layout position, read at click time, to the adapter's action listener if that
 * listener is still referenced.
 */
package com.weldaza.fma.feature.profile

import actions.ActionButtonState
import android.view.View

internal class ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderActionButtonStateClosure(
    private val adapter: ProfileScheduleVisitAdapter,
    private val actionButtonState: ActionButtonState,
    private val holder: ProfileScheduleVisitAdapter.PreviousVisitEntityViewHolder,
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The listener is held weakly, so a click after it has been collected does nothing.
        val listener = adapter.actionListenerRef?.get()
        listener?.invoke(actionButtonState, holder.layoutPosition)
    }
}
