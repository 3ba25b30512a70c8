/*
 * Runs on each ClassEntity and derives the booked, checked-in, minutes-until-start and started
 * states into the shared references. It then recomputes thisApply with
 * ClassDetailViewModel.canCheckInNow, which also reads the enable flag and the window minutes kept
 * by the other callbacks.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.ClassStartTime
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelCanCheckInClosure1x2(
    private val isBooked: AtomicReference<Boolean?>,
    private val isCheckedInState: AtomicReference<Boolean?>,
    private val minutesUntilStart: AtomicReference<Int?>,
    private val hasStarted: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val checkInEnabled: AtomicReference<Boolean?>,
    private val checkInWindowMinutes: AtomicReference<Int?>
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        val booked = klass.bookabilityState as? BookingStatus.Booked
        isBooked.set(booked != null)
        // Only a Booked state with checkedIn set gives true; every other state gives false.
        isCheckedInState.set(booked?.checkedIn == true)
        val start = klass.dateTime
        minutesUntilStart.set(
            if (start is ClassStartTime.StartDateTime) {
                // Measured once, at this call, in whole minutes truncated toward zero: a start 90
                // s away gives 1, and one 90 s past gives -1.
                Duration.between(ZonedDateTime.now(), start.startDateTime).toMinutes().toInt()
            } else {
                -1
            }
        )
        // True only between the start and the end.
        hasStarted.set(klass.isStarted && !klass.isEnded)
        thisApply.value = ClassDetailViewModel.canCheckInNow(checkInEnabled, isCheckedInState, isBooked, minutesUntilStart, checkInWindowMinutes, hasStarted)
    }
}
