/*
 * Click handler that hands the captured previous-visit item to the adapter's metrics click
 * listener, and does nothing when that listener is null.
 */
package com.weldaza.fma.feature.profile

import android.view.View
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView

internal class ProfileScheduleVisitAdapterPreviousVisitEntityViewHolderBindClosure1x2x2(
    private val adapter: ProfileScheduleVisitAdapter,
    private val item: PreviousVisitView,
) : (View) -> Unit {
    override fun invoke(it: View) {
        adapter.viewMetricsClickListener?.invoke(item)
    }
}
