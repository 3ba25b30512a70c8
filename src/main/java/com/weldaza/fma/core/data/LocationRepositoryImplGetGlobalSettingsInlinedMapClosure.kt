/*
 * Exposes global settings as a flow whose collect runs the cached settings flow through
 * GlobalSettingsFlowCollector. Nothing is mapped until a collector subscribes, and each collect
 * subscribes to the upstream again.
 */
package com.weldaza.fma.core.data

import app.model.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationRepositoryImplGetGlobalSettingsInlinedMapClosure(
    private val flow: Flow<CacheResult<CachedWapGlobalSettings>>
) : Flow<GlobalSettingsEntity> {
    override suspend fun collect(collector: FlowCollector<GlobalSettingsEntity>) {
        flow.collect(GlobalSettingsFlowCollector(collector))
    }
}
