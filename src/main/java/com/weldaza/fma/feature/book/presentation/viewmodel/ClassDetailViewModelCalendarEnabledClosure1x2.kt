/*
 * Runs on each checked-in value: it stores the value in hasCheckedIn and recomputes thisApply
 * through ClassDetailViewModel.isFirstWithoutSecond. That call reads the shared settings flag, so
 * thisApply follows whichever input changed last.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelCalendarEnabledClosure1x2(
    private val hasCheckedIn: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasClassSettings: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(checkedIn: Boolean) {
        hasCheckedIn.set(checkedIn)
        thisApply.value = ClassDetailViewModel.isFirstWithoutSecond(hasClassSettings, hasCheckedIn)
    }
}
