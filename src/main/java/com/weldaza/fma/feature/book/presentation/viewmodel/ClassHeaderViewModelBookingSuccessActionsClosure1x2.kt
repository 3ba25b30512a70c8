/*
 * Boolean observer that stores the latest calendar-enabled flag and rebuilds the booking success
 * state from the same kind of slots the class observer writes.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.book.BookingSuccessState
import java.util.concurrent.atomic.AtomicReference

internal class ClassHeaderViewModelBookingSuccessActionsClosure1x2(
    private val addCalendarEnabled: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<BookingSuccessState>,
    private val isBooked: AtomicReference<Boolean?>,
    private val showIAF: AtomicReference<Boolean?>,
) : (Boolean) -> Unit {
    public override fun invoke(isCalendarEnabled: Boolean) {
        this.addCalendarEnabled.set(isCalendarEnabled)
        // Rebuilds on every flag change, reading isBooked and showIAF as last set by their writer;
        // both may still be null before the class first emits.
        ClassHeaderViewModel.postBookingSuccessState(
            this.liveData, this.isBooked, this.addCalendarEnabled, this.showIAF
        )
    }
}
