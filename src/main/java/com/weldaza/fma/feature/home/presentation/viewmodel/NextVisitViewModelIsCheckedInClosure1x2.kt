/*
 * Callback for a checked-in result. It stores the result in checkedInWithAction and recomputes the
 * checked-in flag with the class and already-checked-in references as they currently stand; this
 * class only reads those two.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelIsCheckedInClosure1x2(
    private val checkedInWithAction: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isClass: AtomicReference<Boolean?>,
    private val alreadyCheckedIn: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(checkedIn: Boolean) {
        checkedInWithAction.set(checkedIn)
        liveData.value = NextVisitViewModel.checkedIn(isClass, alreadyCheckedIn, checkedInWithAction)
    }
}
