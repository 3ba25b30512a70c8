/*
 * Handles a new ClassEntity for the spots status chip: it refreshes the capacity flag, remaining
 * spaces and capacity in references shared with the settings observer, then rebuilds the chip from
 * all three.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.ClassEntity
import model.remainingSpaces
import com.weldaza.fma.feature.book.SpotsStatus
import com.weldaza.fma.util.isSpaceAvailableForSettings
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer for ClassEntity changes.
 */
internal class ClassHeaderViewModelSpotsStatusChipClosure1x2(
    private val showClassCapacity: AtomicReference<Boolean?>,
    private val viewModel: ClassHeaderViewModel,
    private val spotsAvailable: AtomicReference<Int?>,
    private val capacity: AtomicReference<Int?>,
    private val thisApply: MediatorLiveData<SpotsStatus>
) : (ClassEntity) -> Unit {
    override fun invoke(entity: ClassEntity) {
        showClassCapacity.set(isSpaceAvailableForSettings(entity, viewModel.classSettings.value))
        spotsAvailable.set(entity.bookabilityState.remainingSpaces)
        capacity.set(entity.capacity)

        // The three sets come first so the rebuild reads this entity's values together.
        ClassHeaderViewModel.updateSpotsStatusChip(thisApply, showClassCapacity, spotsAvailable, capacity)
    }
}
