/*
 * Class observer that maps the class's bookability state to the header's chip status, stores it in
 * an atomic slot and then republishes it through the view model's helper.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import model.BookingStatus as ModelBookingStatus
import app.model.ClassEntity
import com.weldaza.fma.feature.book.BookingStatus
import java.util.concurrent.atomic.AtomicReference

internal class ClassHeaderViewModelBookingStatusChipClosure1x1(
    private val status: AtomicReference<BookingStatus?>,
    private val liveData: MediatorLiveData<BookingStatus>,
) : (ClassEntity) -> Unit {
    public override fun invoke(it: ClassEntity) {
        // Booked becomes CheckedIn when checkedIn is true, otherwise Booked; Waitlisted keeps its
        // position, so position 3 gives WaitList(3); every other state sets the slot to null.
        this.status.set(
            when (val state = it.bookabilityState) {
                is ModelBookingStatus.Booked -> if (state.checkedIn) BookingStatus.CheckedIn else BookingStatus.Booked
                is ModelBookingStatus.Waitlisted -> BookingStatus.WaitList(state.waitlistPosition)
                else -> null
            }
        )
        // Runs after the set so the helper reads the status from this emission.
        ClassHeaderViewModel.postBookingStatus(this.liveData, this.status)
    }
}
