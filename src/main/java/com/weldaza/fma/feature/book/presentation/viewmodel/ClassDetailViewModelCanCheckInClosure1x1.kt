/*
 * Runs on each ClassSettings, but writes only the check-in window. It then recomputes thisApply
 * with ClassDetailViewModel.canCheckInNow from all six shared references. The class callback
 * writes the booked, checked-in, timing and started references.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import settings.ClassSettings

internal class ClassDetailViewModelCanCheckInClosure1x1(
    private val checkInWindowMinutes: AtomicReference<Int?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val checkInEnabled: AtomicReference<Boolean?>,
    private val isCheckedInState: AtomicReference<Boolean?>,
    private val isBooked: AtomicReference<Boolean?>,
    private val minutesUntilStart: AtomicReference<Int?>,
    private val hasStarted: AtomicReference<Boolean?>
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        checkInWindowMinutes.set(settings.checkInWindowMinutes)
        // Uses value, not postValue, so it must run on the main thread.
        thisApply.value = ClassDetailViewModel.canCheckInNow(checkInEnabled, isCheckedInState, isBooked, minutesUntilStart, checkInWindowMinutes, hasStarted)
    }
}
