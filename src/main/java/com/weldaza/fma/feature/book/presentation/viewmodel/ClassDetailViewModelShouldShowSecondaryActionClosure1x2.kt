/*
 * On each class value, marks the class loaded and stores isStarted in isPastClass. It also stores
 * whether the class is booked or waitlisted, then recomputes whether the secondary action shows.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.BookingStatus
import app.model.ClassEntity
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowSecondaryActionClosure1x2(
    private val classLoaded: AtomicReference<Boolean?>,
    private val isPastClass: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasSecondaryAction: AtomicReference<Boolean?>,
    private val secondaryEnabled: AtomicReference<Boolean?>,
    private val pickASpot: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        classLoaded.set(true)
        isPastClass.set(klass.isStarted)
        hasSecondaryAction.set(
            klass.bookabilityState is BookingStatus.Booked || klass.bookabilityState is BookingStatus.Waitlisted
        )
        // The enrollment input is the view model's current isEnrollment value in a new reference,
        // not the stored enrollment flag; it is null when that LiveData holds nothing.
        thisApply.value = ClassDetailViewModel.computeShouldShowSecondaryAction(secondaryEnabled, hasSecondaryAction, AtomicReference(viewModel.isEnrollment.value), isPastClass, viewModel, pickASpot)
    }
}
