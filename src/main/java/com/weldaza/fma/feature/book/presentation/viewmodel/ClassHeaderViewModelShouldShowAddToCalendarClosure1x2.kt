/*
 * Enrollment-flag observer for add-to-calendar visibility: it stores the flag and recomputes
 * visibility from the same five slots that the class, settings and calendar observers also read.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class ClassHeaderViewModelShouldShowAddToCalendarClosure1x2(
    private val isEnrollment: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val classBooked: AtomicReference<Boolean?>,
    private val classBooking: AtomicReference<Boolean?>,
    private val enrollmentBooking: AtomicReference<Boolean?>,
    private val addCalendarEnabled: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    public override fun invoke(it: Boolean) {
        this.isEnrollment.set(it)
        // Slots other than isEnrollment keep whatever was last written, possibly null, until their
        // own sources emit.
        this.liveData.setValue(
            ClassHeaderViewModel.addToCalendarVisible(
                this.classBooked, this.isEnrollment, this.classBooking, this.enrollmentBooking,
                this.addCalendarEnabled
            )
        )
    }
}
