package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import com.weldaza.fma.core.data.cache.entities.CachedPromo

@Dao
abstract class PromoCache : BaseDao<CachedPromo>() {
    companion object
}
