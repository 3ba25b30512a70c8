/*
 * Records whether a spot reservation is present and recomputes with
 * computeShouldShowSpotReservation.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.mindbodyonline.pickaspot.domain.SpotReservation
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowSpotReservationClosure1x3(
    private val reservationLoaded: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val isBookedClass: AtomicReference<Boolean?>,
    private val isPickASpot: AtomicReference<Boolean?>
) : (SpotReservation?) -> Unit {
    override fun invoke(reservation: SpotReservation?) {
        // A null reservation stores false, so clearing it turns the flag back off; any non-null
        // reservation stores true whatever it holds.
        reservationLoaded.set(reservation != null)
        thisApply.value = ClassDetailViewModel.computeShouldShowSpotReservation(isBookedClass, isPickASpot, reservationLoaded)
    }
}
