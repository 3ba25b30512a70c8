package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import com.weldaza.fma.core.data.cache.entities.CachedBookingState

@Dao
abstract class CacheEntityDao : BaseDao<CachedBookingState>() {
    companion object
}
