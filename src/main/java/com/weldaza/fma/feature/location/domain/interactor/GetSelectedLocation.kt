package com.weldaza.fma.feature.location.domain.interactor

import booking.Booking
import config.ConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import app.model.FlowInvoker
import app.model.WapLocationEntity
import app.repository.GlobalSettingsRepository

class GetSelectedLocation(
    private val getOwnerId: ConfigRepository,
    private val locationRepository: GlobalSettingsRepository,
    private val getSelectedGymId: GetSelectedGymId
) : FlowInvoker<Unit, WapLocationEntity> {

    suspend fun asSuspending(): WapLocationEntity {
        val selectedGymId = getSelectedGymId.selectedId()
        val allGyms = locationRepository.getLocationListSuspend(Booking(getOwnerId().toInt()))
        val selectedGym = allGyms.find { selectedGymId == it.id } ?: allGyms.last()
        return selectedGym
    }

    override fun invoke(param: Unit?): Flow<WapLocationEntity> {
        return combine(
            getSelectedGymId(),
            locationRepository.getLocationList(Booking(getOwnerId().toInt()))
        ) { id, list ->
            list.find { id == it.id } ?: list.last()
        }
    }
}
