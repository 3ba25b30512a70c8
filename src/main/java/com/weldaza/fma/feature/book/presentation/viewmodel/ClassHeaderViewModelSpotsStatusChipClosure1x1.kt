/*
 * Handles a new ClassSettings value for the spots status chip: it recomputes whether capacity
 * should be shown from the view model's current class entity and these settings, then rebuilds the
 * chip from the shared references.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.weldaza.fma.feature.book.SpotsStatus
import com.weldaza.fma.util.isSpaceAvailableForSettings
import settings.ClassSettings
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer for ClassSettings changes.
 */
internal class ClassHeaderViewModelSpotsStatusChipClosure1x1(
    private val showClassCapacity: AtomicReference<Boolean?>,
    private val viewModel: ClassHeaderViewModel,
    private val thisApply: MediatorLiveData<SpotsStatus>,
    private val spotsAvailable: AtomicReference<Int?>,
    private val capacity: AtomicReference<Int?>
) : (ClassSettings) -> Unit {
    override fun invoke(userEntity: ClassSettings) {
        // The class entity is read from the view model at call time, so the result reflects
        // whatever entity it holds when the settings arrive.
        showClassCapacity.set(isSpaceAvailableForSettings(viewModel.classEntity.value, userEntity))
        ClassHeaderViewModel.updateSpotsStatusChip(thisApply, showClassCapacity, spotsAvailable, capacity)
    }
}
