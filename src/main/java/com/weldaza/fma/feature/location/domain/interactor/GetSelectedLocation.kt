/*
 * Resolves the selected location by matching the selected gym id against the owner's location
 * list, either once through a suspend fetch or as a flow. When no entry matches, both paths use
 * the list's last entry.
 */
package com.weldaza.fma.feature.location.domain.interactor

import config.ConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import app.model.FlowInvoker
import app.model.WapLocationEntity
import app.repository.GlobalSettingsRepository
import query.LocationQuery

class GetSelectedLocation(
    private val getOwnerId: ConfigRepository,
    private val locationRepository: GlobalSettingsRepository,
    private val getSelectedGymId: GetSelectedGymId
) : FlowInvoker<Unit, WapLocationEntity> {

    suspend fun fetchSelectedLocation(): WapLocationEntity {
        val selectedGymId = getSelectedGymId().toLong()
        val allGyms = locationRepository.getLocationListSuspend(LocationQuery(getOwnerId()))
        // For example, id 7 with ids [3, 5] yields the entry with id 5, and an empty list makes
        // last() throw NoSuchElementException.
        val selectedGym = allGyms.find { selectedGymId == it.id } ?: allGyms.last()
        return selectedGym
    }

    override fun invoke(param: Unit?): Flow<WapLocationEntity> {
        // The selected id is read once when invoke is called, and each new list emission is
        // matched again against that same id.
        return combine(
            flowOf(getSelectedGymId().toLong()),
            locationRepository.getLocationList(LocationQuery(getOwnerId()))
        ) { id, list ->
            list.find { id == it.id } ?: list.last()
        }
    }
}
