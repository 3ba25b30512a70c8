/*
 * Settings observer for room visibility: it stores the showClassRoom switch and recomputes
 * visibility together with the hasAssignedRoom slot.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import settings.ClassSettings
import java.util.concurrent.atomic.AtomicReference

internal class ClassHeaderViewModelShouldShowRoomClosure1x1(
    private val showClassRoom: AtomicReference<Boolean?>,
    private val liveData: MediatorLiveData<Boolean>,
    private val hasAssignedRoom: AtomicReference<Boolean?>,
) : (ClassSettings) -> Unit {
    public override fun invoke(it: ClassSettings) {
        this.showClassRoom.set(it.showClassRoom)
        // hasAssignedRoom is only read here and may be null until its own writer sets it.
        this.liveData.setValue(
            ClassHeaderViewModel.showRoomVisible(this.showClassRoom, this.hasAssignedRoom)
        )
    }
}
