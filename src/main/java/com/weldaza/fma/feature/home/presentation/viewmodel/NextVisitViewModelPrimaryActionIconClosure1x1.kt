/*
 * Maps the primary action text id to an icon. Only the join-live-stream text gets the livestream
 * drawable; any other id, or null, publishes null.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.bsma.R

internal class NextVisitViewModelPrimaryActionIconClosure1x1(
    private val liveData: MediatorLiveData<Int?>
) : (Int?) -> Unit {
    override fun invoke(actionTextId: Int?) {
        liveData.value = when (actionTextId) {
            R.string.action_join_live_stream -> R.drawable.ic_livestream
            else -> null
        }
    }
}
