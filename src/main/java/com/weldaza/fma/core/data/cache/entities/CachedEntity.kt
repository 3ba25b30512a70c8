package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import java.util.concurrent.TimeUnit

/** The base of the Room entities that the cache stores: each row keeps the time it was stored. */
abstract class CachedEntity : CacheExpiration {
    @ColumnInfo(name = "timestamp")
    override var timestamp: Long = System.currentTimeMillis()

    /**
     * Not a column: every row gets one day (86,400,000 ms) unless a subclass overrides this.
     */
    override val duration: Long
        get() = DEFAULT_DURATION

    companion object {
        val DEFAULT_DURATION = TimeUnit.DAYS.toMillis(1)
    }
}
