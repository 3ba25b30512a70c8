package com.weldaza.fma.feature.location.domain.interactor

import app.model.GlobalSettingsEntity
import app.model.Transformer
import app.repository.GlobalSettingsRepository
import config.ConfigRepository
import kotlinx.coroutines.flow.Flow

/**
 * The global settings of the app's owner: a stream of them, or [fetch] for the current ones.
 */
class GetWapGlobalSettings(
    private val globalSettingsRepository: GlobalSettingsRepository,
    private val configRepository: ConfigRepository
) : Transformer<Unit, Flow<GlobalSettingsEntity>> {

    /**
     * The param is ignored. configRepository() is read when invoke runs, so the stream keeps the
     * config of that moment.
     */
    override operator fun invoke(param: Unit?): Flow<GlobalSettingsEntity> =
        globalSettingsRepository.getGlobalSettings(configRepository())

    /**
     * One-off read, suited to callers that need a single value rather than a stream.
     */
    suspend fun fetch(): GlobalSettingsEntity =
        globalSettingsRepository.getGlobalSettingsSuspend(configRepository())
}
