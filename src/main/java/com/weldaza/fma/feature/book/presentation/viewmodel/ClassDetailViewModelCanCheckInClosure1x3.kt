/*
 * Records the check-in setting on each new value, then sets the mediator to
 * ClassDetailViewModel.canCheckInNow over six references; the other five are read as they stand,
 * null where never set.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelCanCheckInClosure1x3(
    private val checkInEnabled: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isCheckedInState: AtomicReference<Boolean?>,
    private val isBooked: AtomicReference<Boolean?>,
    private val minutesUntilStart: AtomicReference<Int?>,
    private val checkInWindowMinutes: AtomicReference<Int?>,
    private val hasStarted: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Written before the recompute so canCheckInNow sees this value.
        checkInEnabled.set(enabled)
        thisApply.value = ClassDetailViewModel.canCheckInNow(checkInEnabled, isCheckedInState, isBooked, minutesUntilStart, checkInWindowMinutes, hasStarted)
    }
}
