/*
 * Callback for whether the primary action is active. It writes the flag, then republishes the
 * primary button text id from it and the class, livestream, checked-in and window references,
 * which are only read. The write comes before the call so that the new flag is used.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelPrimaryButtonTextIdClosure1x4(
    private val primaryActionActive: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Int?>,
    private val isClass: AtomicReference<Boolean?>,
    private val isLivestream: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>,
    private val checkInWindowActive: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        primaryActionActive.set(isActive)
        liveData.value = NextVisitViewModel.primaryButtonTextId(
            primaryActionActive = primaryActionActive,
            isClass = isClass,
            isLivestream = isLivestream,
            checkedIn = checkedIn,
            checkInWindowActive = checkInWindowActive
        )
    }
}
