/*
 * Maps the primary action's text resource to an icon: only the join-live-stream text gets the
 * livestream drawable, and any other id, null included, sets the icon to null.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.bsma.R

internal class ClassDetailViewModelPrimaryActionIconClosure1x1(
    private val thisApply: MediatorLiveData<Int?>
) : (Int?) -> Unit {
    override fun invoke(resId: Int?) {
        thisApply.value = when (resId) {
            R.string.action_join_live_stream -> R.drawable.ic_livestream
            else -> null
        }
    }
}
