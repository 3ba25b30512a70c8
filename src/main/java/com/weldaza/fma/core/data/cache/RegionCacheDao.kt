/*
 * Gives access to one settings row per owner id in wap_global_settings, either as a single read or
 * as a flow. It also stores app settings models after mapping them to the cached entity.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import app.mapper.toEntity
import app.model.GlobalSettingsEntity
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedWapGlobalSettings
import kotlinx.coroutines.flow.Flow

/**
 * Data Access Object for the WAP global settings of an owner
 */
@Dao
abstract class RegionCacheDao : BaseDao<CachedWapGlobalSettings>() {

    @Query("SELECT * FROM wap_global_settings WHERE id = :ownerId")
    abstract fun observeSettings(ownerId: Int): Flow<CachedWapGlobalSettings?>

    @Query("SELECT * FROM wap_global_settings WHERE id = :ownerId")
    abstract suspend fun getSettings(ownerId: Int): CachedWapGlobalSettings?

    suspend fun insertSettings(settings: GlobalSettingsEntity) = insertOrUpdate(settings.toEntity())

    companion object
}
