/*
 * One of four observers that drive add-to-calendar visibility: this one reacts to the class, sets
 * the booked slot and recomputes visibility from all five slots.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import model.BookingStatus as ModelBookingStatus
import app.model.ClassEntity
import java.util.concurrent.atomic.AtomicReference

internal class ClassHeaderViewModelShouldShowAddToCalendarClosure1x1(
    private val classBooked: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val isEnrollment: AtomicReference<Boolean?>,
    private val classBooking: AtomicReference<Boolean?>,
    private val enrollmentBooking: AtomicReference<Boolean?>,
    private val addCalendarEnabled: AtomicReference<Boolean?>,
) : (ClassEntity?) -> Unit {
    public override fun invoke(it: ClassEntity?) {
        // A null class or any non-Booked state stores false, so after the first call this slot is
        // never null.
        this.classBooked.set(it?.bookabilityState is ModelBookingStatus.Booked)
        // setValue, unlike postValue, must run on the main thread and notifies observers
        // synchronously.
        this.liveData.setValue(
            ClassHeaderViewModel.addToCalendarVisible(
                this.classBooked, this.isEnrollment, this.classBooking, this.enrollmentBooking,
                this.addCalendarEnabled
            )
        )
    }
}
