/*
 * Records whether the class is an enrollment, then sets the mediator to computeShouldShowActions
 * over five flags; the other four are read as they stand, null where never set.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowActionsClosure1x1(
    private val enrollment: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val pickASpot: AtomicReference<Boolean?>,
    private val enrollmentActionsAllowed: AtomicReference<Boolean?>,
    private val settingsAllowActions: AtomicReference<Boolean?>,
    private val classActionsAllowed: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(isEnrollment: Boolean) {
        // Set first so the recompute sees it.
        enrollment.set(isEnrollment)
        thisApply.value = ClassDetailViewModel.computeShouldShowActions(settingsAllowActions, enrollment, enrollmentActionsAllowed, classActionsAllowed, pickASpot)
    }
}
