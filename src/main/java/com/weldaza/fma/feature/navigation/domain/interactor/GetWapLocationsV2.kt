/*
 * Queries the owner's location list through global settings and flags favourites from the reminder
 * repository's ids, doing both on each call with no state kept.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.WapLocationEntity
import app.repository.GlobalSettingsRepository
import app.repository.ReminderRepository
import config.ConfigRepository
import query.LocationQuery
import request.WapLocationsRequest

/** The owner's locations for the location picker, each marked favourite when its id is among the favourites. */
class GetWapLocationsV2(
    private val configRepository: ConfigRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val favoritesRepository: ReminderRepository,
) {
    suspend operator fun invoke(param: WapLocationsRequest): List<WapLocationEntity> {
        // A null limit becomes Int.MAX_VALUE, so there is no practical cap; isActive is passed
        // through unchanged.
        val query = LocationQuery(
            ownerId = configRepository(),
            limit = param.limit ?: Int.MAX_VALUE,
            isActive = param.isActive
        )
        // A set gives a constant-time membership check for each location below.
        val favoriteIds = favoritesRepository.getReminderIds().toSet()
        // copy leaves the repository's entities untouched, and ids not in the set get isFavorite =
        // false, which clears any flag the entity arrived with.
        return globalSettingsRepository.getLocationListSuspend(query).map {
            it.copy(isFavorite = it.id in favoriteIds)
        }
    }
}
