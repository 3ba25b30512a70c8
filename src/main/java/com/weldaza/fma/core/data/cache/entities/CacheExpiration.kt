package com.weldaza.fma.core.data.cache.entities

/** A cached value that expires [duration] milliseconds after it was stored at [timestamp]. */
interface CacheExpiration {
    /**
     * Both values are in milliseconds, so timestamp + duration is the expiry time.
     */
    val duration: Long
    val timestamp: Long
}
