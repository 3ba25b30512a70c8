/*
 * Unwraps cached global settings for a downstream collector, mapping each cache hit to a domain
 * entity before forwarding it.
 */
package com.weldaza.fma.core.data

import app.mapper3.toWhatsHotDomain
import app.model.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.CacheResult
import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings
import kotlinx.coroutines.flow.FlowCollector

class GlobalSettingsFlowCollector(
    private val collector: FlowCollector<GlobalSettingsEntity>
) : FlowCollector<CacheResult<CachedWapGlobalSettings>> {
    override suspend fun emit(value: CacheResult<CachedWapGlobalSettings>) {
        if (value is CacheResult.Cached) {
            collector.emit(value.value.toWhatsHotDomain())
        } else {
            // Any non-cached result throws IllegalStateException, which ends the upstream
            // collection, and nothing is forwarded for it.
            error("Global Settings not found in cache")
        }
    }
}
