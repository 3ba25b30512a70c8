/*
 * Recomputes room visibility whenever a class entity is observed: it records whether a room is
 * assigned, then publishes the combined visibility using the shared showClassRoom flag.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.model.ClassEntity
import app.model.ClassResource
import java.util.concurrent.atomic.AtomicReference

/**
 * Observer for ClassEntity changes.
 */
internal class ClassHeaderViewModelShouldShowRoomClosure1x2(
    private val hasAssignedRoom: AtomicReference<Boolean?>,
    private val thisApply: MediatorLiveData<Boolean>,
    private val showClassRoom: AtomicReference<Boolean?>
) : (ClassEntity) -> Unit {
    override fun invoke(entity: ClassEntity) {
        with(entity) {
            // Any resource other than Unassigned counts as an assigned room.
            hasAssignedRoom.set(resource !is ClassResource.Unassigned)
        }
        thisApply.value = ClassHeaderViewModel.isRoomVisible(showClassRoom, hasAssignedRoom)
    }
}
