/*
 * Callback for a new visit state. It records whether the visit is a class and whether it has a
 * livestream. It then republishes the primary button text id, computed from those two values plus
 * the action-active, checked-in and check-in-window references, which this class only reads.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import app.model.LivestreamInfo
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelPrimaryButtonTextIdClosure1x1(
    private val isClass: AtomicReference<Boolean?>,
    private val isLivestream: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Int?>,
    private val primaryActionActive: AtomicReference<Boolean?>,
    private val checkedIn: AtomicReference<Boolean?>,
    private val checkInWindowActive: AtomicReference<Boolean?>
) : (NextVisitState) -> Unit {
    override fun invoke(visit: NextVisitState) {
        isClass.set(visit.type == VisitType.CLASS)
        // Any content format other than LivestreamNone counts as a livestream.
        isLivestream.set(visit.contentFormat !is LivestreamInfo.LivestreamNone)
        liveData.value = NextVisitViewModel.primaryButtonTextId(
            primaryActionActive = primaryActionActive,
            isClass = isClass,
            isLivestream = isLivestream,
            checkedIn = checkedIn,
            checkInWindowActive = checkInWindowActive
        )
    }
}
