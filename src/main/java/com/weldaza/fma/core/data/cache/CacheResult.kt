package com.weldaza.fma.core.data.cache

/** What the cache holds for a query: a fresh value, an expired one, or nothing. */
sealed class CacheResult<out T> {
    data class Cached<out T>(val value: T) : CacheResult<T>()

    /**
     * Stale and Absent hold no value. Through Nothing and out variance they fit any
     * CacheResult<T>.
     */
    object Stale : CacheResult<Nothing>()

    object Absent : CacheResult<Nothing>()
}
