/*
 * Click handler for an upcoming-visit row. It sends the item's secondary action button and the
 * holder's layout position, read at click time, to the adapter's weakly held action listener while
 * that listener still exists.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import com.weldaza.fma.feature.profile.presentation.UpcomingVisitView

internal class ProfileScheduleVisitAdapterUpcomingVisitEntityViewHolderBindClosure2x2(
    private val adapter: ProfileScheduleVisitAdapter,
    private val item: UpcomingVisitView,
    private val holder: ProfileScheduleVisitAdapter.UpcomingVisitEntityViewHolder,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val listener = adapter.actionListenerRef?.get()
        listener?.invoke(item.secondaryActionButton, holder.layoutPosition)
    }
}
