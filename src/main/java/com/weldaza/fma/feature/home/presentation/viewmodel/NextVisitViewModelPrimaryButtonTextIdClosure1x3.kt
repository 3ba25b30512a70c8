/*
 * Callback for a check-in window change. It stores whether the window is active, then republishes
 * the primary button text id from that value plus the action-active, class, livestream and
 * checked-in references, which this class only reads. Storing before the recompute makes sure the
 * new value is used.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelPrimaryButtonTextIdClosure1x3(
    private val checkInWindowActive: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Int?>,
    private val primaryActionActive: AtomicReference<Boolean?>,
    private val isClass: AtomicReference<Boolean?>,
    private val isLivestream: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(checkInWindowActiveValue: Boolean) {
        checkInWindowActive.set(checkInWindowActiveValue)
        liveData.value = NextVisitViewModel.primaryButtonTextId(
            primaryActionActive = primaryActionActive,
            isClass = isClass,
            isLivestream = isLivestream,
            checkedIn = checkedIn,
            checkInWindowActive = checkInWindowActive
        )
    }
}
