package com.weldaza.fma.core.data.cache

import app.cache.EntityExpiryChecker
import com.weldaza.fma.core.data.cache.entities.CacheExpiration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun <T : CacheExpiration> T?.asCachedResult(): CacheResult<T> = when {
    this == null -> CacheResult.Absent
    EntityExpiryChecker.isExpired(this) -> CacheResult.Stale
    else -> CacheResult.Cached(this)
}

fun <T : CacheExpiration> Flow<T?>.asCachedResultFlow(): Flow<CacheResult<T?>> =
    map { item ->
        when {
            item == null -> CacheResult.Absent
            EntityExpiryChecker.isExpired(item) -> CacheResult.Stale
            else -> CacheResult.Cached(item)
        }
    }

fun <T : CacheExpiration> Flow<List<T>>.asCachedResultFlowList(): Flow<CacheResult<List<T>?>> =
    map { items ->
        when {
            items.isEmpty() -> CacheResult.Absent
            EntityExpiryChecker.isAnyExpired(items) -> CacheResult.Stale
            else -> CacheResult.Cached(items)
        }
    }

fun <T : CacheExpiration> List<T>?.asCachedResultList(): CacheResult<List<T>> = when {
    this == null -> CacheResult.Absent
    this.isEmpty() -> CacheResult.Absent
    EntityExpiryChecker.isAnyExpired(items = this) -> CacheResult.Stale
    else -> CacheResult.Cached(this)
}
