/*
 * Looks up gym location info by id from GlobalSettingsRepository, either as a stream that follows
 * a changing id or as a one-shot suspend load that can ask for the remote source.
 */
package com.weldaza.fma.feature.location.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import app.model.FlowInvoker
import app.model.WapLocationInfoEntity
import app.repository.DataSource
import app.repository.GlobalSettingsRepository

/**
 * Get the gym info.
 */
class GetGymInfo(
    private val repository: GlobalSettingsRepository
) : FlowInvoker<Flow<Long>, WapLocationInfoEntity> {

    override operator fun invoke(param: Flow<Long>?): Flow<WapLocationInfoEntity> {
        // flatMapLatest drops the previous location stream whenever a new id arrives, and a null
        // param fails with IllegalStateException.
        return checkNotNull(param?.flatMapLatest { id ->
            repository.getLocation(id.toInt())
        }) { "param cannot be null" }
    }

    suspend fun loadGymInfo(param: Long, forceRefresh: Boolean = false): WapLocationInfoEntity {
        return repository.getLocationSuspend(
            param.toInt(),
            source = if (forceRefresh) DataSource.DataSourceRemote else null
        )
    }

}
