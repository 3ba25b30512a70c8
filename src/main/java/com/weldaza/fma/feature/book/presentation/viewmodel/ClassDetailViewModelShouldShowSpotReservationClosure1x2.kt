/*
 * Records whether the pick-a-spot field is ValidatedField.Enabled, then recomputes with
 * computeShouldShowSpotReservation; the booked and reservation flags are read as they stand.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.ValidatedField
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowSpotReservationClosure1x2(
    private val isPickASpot: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isBookedClass: AtomicReference<Boolean?>,
    private val reservationLoaded: AtomicReference<Boolean?>
) : (ValidatedField) -> Unit {
    override fun invoke(field: ValidatedField) {
        // Disabled or any other state stores false, not null.
        isPickASpot.set(field is ValidatedField.Enabled)
        thisApply.value = ClassDetailViewModel.computeShouldShowSpotReservation(isBookedClass, isPickASpot, reservationLoaded)
    }
}
