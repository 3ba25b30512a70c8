package com.weldaza.fma.feature.navigation.domain.interactor

import app.repository.GlobalSettingsRepository
import config.ConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import query.LocationQuery
import v4.LocationStatus

/** Whether the owner has one studio location only or several (the location pickers show only for several). */
class GetLocationMode(
    private val configRepository: ConfigRepository,
    private val globalSettingsRepository: GlobalSettingsRepository,
) {
    /**
     * A limit of 2 is enough because only "more than one" matters. Zero or one location counts as
     * single.
     */
    operator fun invoke(): Flow<LocationStatus> =
        globalSettingsRepository.getLocationList(LocationQuery(ownerId = configRepository(), limit = 2))
            .map { LocationStatus(isSingleLocation = it.size <= 1) }
}
