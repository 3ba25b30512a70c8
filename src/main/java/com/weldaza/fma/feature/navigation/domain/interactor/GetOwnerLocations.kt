/*
 * Builds a LocationQuery from the owner id returned by getOwnerId and the caller's limit and
 * isActive filter, then asks the repository for the matching locations. invoke serves the
 * flow-style interface; fetchLocations is the suspending path. Both paths build the same query.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.FlowInvoker
import app.model.WapLocationEntity
import config.ConfigRepository
import app.repository.GlobalSettingsRepository
import query.LocationQuery
import params.LocationsParams

class GetOwnerLocations(
    private val getOwnerId: ConfigRepository,
    private val locationRepository: GlobalSettingsRepository
) : FlowInvoker<LocationsParams, List<WapLocationEntity>?> {
    override operator fun invoke(param: LocationsParams?) =
        run {
            // A null param is rejected before any query is built or the repository is touched.
            if (param == null) throw IllegalArgumentException()
            // A null limit means no cap and becomes Int.MAX_VALUE.
            val query = LocationQuery(
                ownerId = getOwnerId(),
                limit = param.limit ?: Int.MAX_VALUE,
                isActive = param.isActive
            )
            locationRepository.getLocationList(query)
        }

    suspend fun fetchLocations(param: LocationsParams): List<WapLocationEntity> {
        val query = LocationQuery(
            ownerId = getOwnerId(),
            limit = param.limit ?: Int.MAX_VALUE,
            isActive = param.isActive
        )
        return locationRepository.getLocationListSuspend(query)
    }
}
