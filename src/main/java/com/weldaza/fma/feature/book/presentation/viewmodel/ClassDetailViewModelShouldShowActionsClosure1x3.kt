/*
 * On each class settings value, derives the settings flags and recomputes whether actions show,
 * forced false while hideActions holds true.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import settings.ClassSettings

internal class ClassDetailViewModelShouldShowActionsClosure1x3(
    private val settingsAllowActions: AtomicReference<Boolean?>,
    private val enrollmentActionsAllowed: AtomicReference<Boolean?>,
    private val hideActions: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val pickASpot: AtomicReference<Boolean?>,
    private val enrollment: AtomicReference<Boolean?>,
    private val classActionsAllowed: AtomicReference<Boolean?>
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        // Either calendar display flag allows actions; enrollmentActionsAllowed keeps the
        // enrollment flag alone.
        settingsAllowActions.set(settings.displaysClassInClassCalendar || settings.displaysEnrollmentClassInClassCalendar)
        enrollmentActionsAllowed.set(settings.displaysEnrollmentClassInClassCalendar)
        // A null hideActions counts as not hidden, so only a true value short-circuits the
        // recompute.
        thisApply.value = hideActions.get() != true && ClassDetailViewModel.computeShouldShowActions(settingsAllowActions, enrollment, enrollmentActionsAllowed, classActionsAllowed, pickASpot)
    }
}
