/*
 * Room DAO over wap_location for the favourite flag alone. It lists the ids whose is_favorite is
 * 1, and it sets or clears that flag for one id.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

@Dao
abstract class FavoriteLocationDao : BaseDao<CachedWapLocation>() {
    @Query("SELECT id FROM wap_location WHERE is_favorite = 1")
    abstract suspend fun getFavoriteLocationIds(): List<Long>

    @Query("UPDATE wap_location SET is_favorite = :isFavorite WHERE id = :id")
    abstract suspend fun setFavorite(id: Long, isFavorite: Boolean)

    companion object
}
