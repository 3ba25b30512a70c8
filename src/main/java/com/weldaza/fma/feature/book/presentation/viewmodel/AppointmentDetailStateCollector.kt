/*
 * Collects location settings from a flow and copies two of their booleans into live data held by
 * the given view model.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.model.WapLocationSettingsEntity
import kotlinx.coroutines.flow.FlowCollector

class AppointmentDetailStateCollector(
    private val vm: AppointmentDetailViewModel
) : FlowCollector<WapLocationSettingsEntity> {
    override suspend fun emit(value: WapLocationSettingsEntity) {
        // postValue lets emit run off the main thread, and observers get the value once the main
        // thread handles it.
        vm.mutableIsCanceling.postValue(value.enableAppointmentBooking)
        vm.mutableIsFetchingVisit.postValue(value.showInstructorName)
    }
}
