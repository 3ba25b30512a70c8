/*
 * Callback for a new check-in window length in minutes. It stores the length in its shared
 * reference and then republishes whether the check-in window is active. The other four references
 * are only read here, so each call recomputes the result from their latest values.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class NextVisitViewModelIsCheckInWindowActiveClosure1x1(
    private val checkInWindowInMinutes: AtomicReference<Int?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isSelfCheckInEnabled: AtomicReference<Boolean?>,
    private val isBooked: AtomicReference<Boolean?>,
    private val remainingTimeToStartInMinutes: AtomicReference<Int?>,
    private val isClassInProgress: AtomicReference<Boolean?>
) : (Int) -> Unit {
    override fun invoke(checkInWindow: Int) {
        // Stored before the recompute so that checkInWindowActive reads the new length and not the
        // previous one.
        checkInWindowInMinutes.set(checkInWindow)
        liveData.value = NextVisitViewModel.checkInWindowActive(
            isSelfCheckInEnabled = isSelfCheckInEnabled,
            isBooked = isBooked,
            remainingTimeToStartInMinutes = remainingTimeToStartInMinutes,
            checkInWindowInMinutes = checkInWindowInMinutes,
            isClassInProgress = isClassInProgress
        )
    }
}
