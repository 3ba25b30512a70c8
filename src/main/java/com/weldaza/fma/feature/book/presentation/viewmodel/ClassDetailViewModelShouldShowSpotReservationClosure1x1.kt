/*
 * On each class value, records whether its bookability state is BookingStatus.Booked, then sets
 * the mediator to computeShouldShowSpotReservation of the booked, pick-a-spot and
 * reservation-loaded flags.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.BookingStatus
import app.model.ClassEntity
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowSpotReservationClosure1x1(
    private val isBookedClass: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isPickASpot: AtomicReference<Boolean?>,
    private val reservationLoaded: AtomicReference<Boolean?>
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        // Waitlisted counts as not booked.
        isBookedClass.set(klass.bookabilityState is BookingStatus.Booked)
        thisApply.value = ClassDetailViewModel.computeShouldShowSpotReservation(isBookedClass, isPickASpot, reservationLoaded)
    }
}
