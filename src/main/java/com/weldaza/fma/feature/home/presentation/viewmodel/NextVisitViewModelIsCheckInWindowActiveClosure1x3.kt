/*
 * Callback for the self-check-in setting. It stores the new flag and then recomputes whether the
 * check-in window is active. The recompute uses this flag plus the booked, remaining-minutes,
 * window-length and in-progress references, which this class only reads.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelIsCheckInWindowActiveClosure1x3(
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isBooked: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val checkInWindowInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        // Set first so that the recompute reads the new flag.
        isSelfCheckInEnabled.set(isEnabled)
        liveData.value = NextVisitViewModel.checkInWindowActive(
            isSelfCheckInEnabled = isSelfCheckInEnabled,
            isBooked = isBooked,
            remainingTimeToStartInMinutes = remainingTimeToStartInMinutes,
            checkInWindowInMinutes = checkInWindowInMinutes,
            isClassInProgress = isClassInProgress
        )
    }
}
