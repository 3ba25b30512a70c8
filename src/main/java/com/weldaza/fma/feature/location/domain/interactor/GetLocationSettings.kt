package com.weldaza.fma.feature.location.domain.interactor

import app.model.WapLocationInfoEntity
import app.repository.DataSource
import app.repository.GlobalSettingsRepository
import config.ConfigRepository

/** Loads the owner's global settings and the settings of one studio location from the backend into the cache. */
class GetLocationSettings(
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val configRepository: ConfigRepository,
) {
    suspend operator fun invoke(gymId: Int): WapLocationInfoEntity {
        // Global settings are fetched from the remote source first, and the result is dropped. The
        // call refreshes the repository before the location's own settings are fetched.
        globalSettingsRepository.getGlobalSettingsSuspend(configRepository(), DataSource.DataSourceRemote)
        return globalSettingsRepository.getLocationSuspend(gymId, DataSource.DataSourceRemote)
    }
}
