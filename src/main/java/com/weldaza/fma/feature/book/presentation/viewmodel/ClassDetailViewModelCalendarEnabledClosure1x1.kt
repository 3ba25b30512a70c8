/*
 * Runs on each ClassSettings: it records whether either calendar display setting is on. It then
 * sets thisApply through ClassDetailViewModel.isFirstWithoutSecond, which reads that flag and
 * hasCheckedIn. The checked-in callback writes the same pair of references.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import settings.ClassSettings

internal class ClassDetailViewModelCalendarEnabledClosure1x1(
    private val hasClassSettings: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasCheckedIn: AtomicReference<Boolean?>
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        hasClassSettings.set(settings.displaysClassInClassCalendar || settings.displaysEnrollmentClassInClassCalendar)
        // Uses value, not postValue, so it must run on the main thread.
        thisApply.value = ClassDetailViewModel.isFirstWithoutSecond(hasClassSettings, hasCheckedIn)
    }
}
