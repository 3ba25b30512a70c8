/*
 * On each class value, records whether its instructor is StaffAssignment.Named, then sets the
 * mediator to areBothTrue of that flag and staffEnabled; any other assignment stores false.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.ClassEntity
import app.model.StaffAssignment
import java.util.concurrent.atomic.AtomicReference

internal class ClassDetailViewModelShouldShowStaffClosure1x1(
    private val hasStaff: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val staffEnabled: AtomicReference<Boolean?>
) : (ClassEntity) -> Unit {
    override fun invoke(klass: ClassEntity) {
        hasStaff.set(klass.instructor is StaffAssignment.Named)
        thisApply.value = ClassDetailViewModel.areBothTrue(hasStaff, staffEnabled)
    }
}
