/*
 * Callback for a new visit state. It records whether the visit is a class and whether its
 * enrollment state is exactly Full. It then republishes the checked-in flag, computed from those
 * two values and the checked-in-with-action reference, which this class only reads.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitType
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelIsCheckedInClosure1x1(
    private val isClass: AtomicReference<Boolean?>,
    private val alreadyCheckedIn: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val checkedInWithAction: AtomicReference<Boolean?>
) : (NextVisitState) -> Unit {
    override fun invoke(visit: NextVisitState) {
        isClass.set(visit.type == VisitType.CLASS)
        alreadyCheckedIn.set(visit.enrollmentState == EnrollmentState.Full)
        liveData.value = NextVisitViewModel.checkedIn(isClass, alreadyCheckedIn, checkedInWithAction)
    }
}
