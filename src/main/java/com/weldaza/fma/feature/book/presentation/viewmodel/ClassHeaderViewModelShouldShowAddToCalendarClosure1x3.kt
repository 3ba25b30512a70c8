/*
 * Settings observer for add-to-calendar visibility: it copies the class-booking and
 * enrollment-booking switches from ClassSettings into two slots and recomputes visibility.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import settings.ClassSettings
import java.util.concurrent.atomic.AtomicReference

internal class ClassHeaderViewModelShouldShowAddToCalendarClosure1x3(
    private val classBooking: AtomicReference<Boolean?>,
    private val enrollmentBooking: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val classBooked: AtomicReference<Boolean?>,
    private val isEnrollment: AtomicReference<Boolean?>,
    private val addCalendarEnabled: AtomicReference<Boolean?>,
) : (ClassSettings) -> Unit {
    public override fun invoke(it: ClassSettings) {
        // Both slots are written before the recompute, so addToCalendarVisible never sees one
        // switch from this emission paired with a stale value for the other.
        this.classBooking.set(it.classBookingEnabled)
        this.enrollmentBooking.set(it.enrollmentBookingEnabled)
        this.liveData.setValue(
            ClassHeaderViewModel.addToCalendarVisible(
                this.classBooked, this.isEnrollment, this.classBooking, this.enrollmentBooking,
                this.addCalendarEnabled
            )
        )
    }
}
