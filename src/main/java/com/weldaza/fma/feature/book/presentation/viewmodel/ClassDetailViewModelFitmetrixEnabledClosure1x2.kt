/*
 * On each class value, stores in hasFitmetrixClass whether the bookability state is
 * BookingStatus.Booked, then sets the mediator to areBothEnabled of it and fitmetrixEnabled; a
 * waitlisted or any other state stores false.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.BookingStatus
import app.model.ClassEntity
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelFitmetrixEnabledClosure1x2(
    private val hasFitmetrixClass: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val fitmetrixEnabled: AtomicReference<Boolean?>
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        hasFitmetrixClass.set(klass.bookabilityState is BookingStatus.Booked)
        thisApply.value = ClassDetailViewModel.areBothEnabled(fitmetrixEnabled, hasFitmetrixClass)
    }
}
