/*
 * Records whether the class is an enrollment and recomputes whether the secondary action shows,
 * answering false until classLoaded holds true.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowSecondaryActionClosure1x3(
    private val enrollment: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasSecondaryAction: AtomicReference<Boolean?>,
    private val classLoaded: AtomicReference<Boolean?>,
    private val secondaryEnabled: AtomicReference<Boolean?>,
    private val pickASpot: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val isPastClass: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(isEnrollment: Boolean) {
        // Written before the recompute, which reads this same reference as its enrollment input.
        enrollment.set(isEnrollment)
        // A null or false classLoaded skips the computation entirely.
        thisApply.value = classLoaded.get() == true && ClassDetailViewModel.computeShouldShowSecondaryAction(secondaryEnabled, hasSecondaryAction, enrollment, isPastClass, viewModel, pickASpot)
    }
}
