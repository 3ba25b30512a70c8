package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

@Dao
abstract class FavoriteLocationDao : BaseDao<CachedWapLocation>() {
    companion object
}
