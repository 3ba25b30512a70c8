/*
 * Declares the Room queries for the promos table, keyed by group id and gym id together: one reads
 * every matching row and one deletes them.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedPromo

@Dao
abstract class PromoCache : BaseDao<CachedPromo>() {

    @Query("SELECT * FROM promos WHERE group_id = :groupId AND gym_id = :gymId")
    abstract suspend fun getPromos(groupId: String, gymId: String): List<CachedPromo>

    @Query("DELETE FROM promos WHERE group_id = :groupId AND gym_id = :gymId")
    abstract suspend fun deletePromos(groupId: String, gymId: String)

    companion object
}
