/*
 * On each class settings value, records whether either calendar display flag is set, then
 * recomputes whether the secondary action shows. The answer is false until a class has loaded, and
 * the view model is passed along to the computation.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import settings.ClassSettings

internal class ClassDetailViewModelShouldShowSecondaryActionClosure1x1(
    private val secondaryEnabled: AtomicReference<Boolean?>,
    private val hasSecondaryAction: AtomicReference<Boolean?>,
    private val enrollment: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val classLoaded: AtomicReference<Boolean?>,
    private val pickASpot: AtomicReference<Boolean?>,
    private val viewModel: ClassDetailViewModel,
    private val isPastClass: AtomicReference<Boolean?>
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        secondaryEnabled.set(settings.displaysClassInClassCalendar || settings.displaysEnrollmentClassInClassCalendar)
        // classLoaded must be exactly true; a null or false value yields false without calling
        // computeShouldShowSecondaryAction.
        thisApply.value = classLoaded.get() == true && ClassDetailViewModel.computeShouldShowSecondaryAction(secondaryEnabled, hasSecondaryAction, enrollment, isPastClass, viewModel, pickASpot)
    }
}
