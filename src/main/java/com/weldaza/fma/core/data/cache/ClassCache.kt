/*
 * Reads cached staff rows for a site, either one member by id within that site or up to pageSize
 * rows of it.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedStaff

/**
 * Data Access Object for the staff of a site
 */
@Dao
abstract class ClassCache : BaseDao<CachedStaff>() {

    @Query("SELECT * FROM staff WHERE site_id = :siteId LIMIT :pageSize")
    abstract suspend fun getAllStaff(siteId: String, pageSize: Int): List<CachedStaff>

    /**
     * Matches on id and site_id together, so a staff id that exists only under another site gives
     * null.
     */
    @Query("SELECT * FROM staff WHERE id = :staffId AND site_id = :siteId")
    abstract suspend fun getStaff(staffId: Long, siteId: String): CachedStaff?

    companion object
}
