/*
 * On each class settings value, stores displaysInstructorName in staffEnabled, then sets the
 * mediator to areBothTrue of hasStaff and it; hasStaff is read as it stands, null if never set.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import settings.ClassSettings

internal class ClassDetailViewModelShouldShowStaffClosure1x2(
    private val staffEnabled: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val hasStaff: AtomicReference<Boolean?>
) : (ClassSettings) -> Unit {
    override fun invoke(settings: ClassSettings) {
        staffEnabled.set(settings.displaysInstructorName)
        thisApply.value = ClassDetailViewModel.areBothTrue(hasStaff, staffEnabled)
    }
}
