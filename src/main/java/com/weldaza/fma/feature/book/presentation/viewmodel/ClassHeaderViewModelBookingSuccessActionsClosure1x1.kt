/*
 * Class observer for the post-booking actions: it records whether the class is booked and whether
 * invite-a-friend is allowed, then rebuilds the success state from three atomic slots, one of
 * which, addCalendarEnabled, it never writes.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import model.BookingStatus as ModelBookingStatus
import app.model.ClassEntity
import com.weldaza.fma.core.flags.isInviteAFriendAllowed
import com.weldaza.fma.feature.book.BookingSuccessState
import java.util.concurrent.atomic.AtomicReference

internal class ClassHeaderViewModelBookingSuccessActionsClosure1x1(
    private val isBooked: AtomicReference<Boolean?>,
    private val showIAF: AtomicReference<Boolean?>,
    private val viewModel: ClassHeaderViewModel,
    private val liveData: MediatorLiveData<BookingSuccessState>,
    private val addCalendarEnabled: AtomicReference<Boolean?>,
) : (ClassEntity) -> Unit {
    public override fun invoke(it: ClassEntity) {
        // Only Booked counts; Waitlisted or any other state stores false, never null.
        this.isBooked.set(it.bookabilityState is ModelBookingStatus.Booked)
        // Flags are re-read on each class emission, so a flag change appears only when the class
        // next emits.
        this.showIAF.set(
            isInviteAFriendAllowed(
                this.viewModel.appFlags,
                this.viewModel.userFlags
            )
        )
        // addCalendarEnabled may still be null here if its source has not emitted; the slot is
        // passed on as is.
        ClassHeaderViewModel.postBookingSuccessState(
            this.liveData, this.isBooked, this.addCalendarEnabled, this.showIAF
        )
    }
}
