package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
@TypeConverters(GenericCachedSiteSetting.SiteSettingType.TypeConverter::class)
abstract class SiteSettingsDao : BaseDao<CacheItem>() {

    private val tableName: String = "site_settings"

    override suspend fun insert(obj: CacheItem): Long = insertSetting(obj.toSettingEntity())

    override suspend fun update(obj: CacheItem): Int = updateSetting(obj.toSettingEntity())

    override suspend fun insertOrUpdate(obj: CacheItem) {
        upsert(obj.toSettingEntity())
    }

    /**
     * IGNORE makes a conflicting insert return -1 instead of throwing, which upsert relies on to
     * detect an existing row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertSetting(setting: GenericCachedSiteSetting): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun updateSetting(setting: GenericCachedSiteSetting): Int

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract suspend fun getSettings(siteId: String): List<GenericCachedSiteSetting>

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract fun observeSettings(siteId: String): Flow<List<GenericCachedSiteSetting>>


    @Query("DELETE FROM site_settings WHERE site_id=:siteId")
    abstract suspend fun deleteSettings(siteId: String)

    @Transaction
    open suspend fun storeSettings(siteId: String, settings: List<CacheItem>) {
        // Deleting first means settings missing from the new list do not survive; the transaction
        // commits the delete and the inserts together.
        deleteSettings(siteId)
        settings.forEach { setting -> insert(setting) }
    }

    suspend fun allSettings(siteId: String): List<CacheItem> = getSettings(siteId).toDomainList()

    fun allSettingsFlow(siteId: String): Flow<List<CacheItem>> =
        observeSettings(siteId).map { it.toDomainList() }

    protected suspend fun upsert(setting: GenericCachedSiteSetting) {
        val returnId = insertSetting(setting)
        // -1 is Room's result for an insert skipped by IGNORE, so the row is written instead by an
        // update matched on its primary key.
        if (returnId == -1L) { // Insertion failed exists already. Update value
            updateSetting(setting)
        }
    }

    companion object {

        /**
         * The row id is copied onto the domain item so a later write targets the same row.
         */
        fun GenericCachedSiteSetting.toDomain(): CacheItem {
            // The stored text is parsed per valueType: "true" gives true for BOOLEAN, while an INT
            // value that is not a number makes toInt throw.
            return when (this.valueType) {
                GenericCachedSiteSetting.SiteSettingType.STRING ->
                    CacheItem.StringSetting(siteId, name, value)

                GenericCachedSiteSetting.SiteSettingType.BOOLEAN -> CacheItem.BooleanSetting(
                    siteId,
                    name,
                    value.toBoolean()
                )

                GenericCachedSiteSetting.SiteSettingType.INT -> CacheItem.IntSetting(
                    siteId,
                    name,
                    value.toInt()
                )
            }.also { it.id = this.id }
        }

        fun List<GenericCachedSiteSetting>.toDomainList(): List<CacheItem> =
            map { it.toDomain() }

        /**
         * Each variant passes its typed value to GenericCachedSiteSetting, and the id is copied
         * back so updates reach the existing row.
         */
        fun CacheItem.toSettingEntity(): GenericCachedSiteSetting =
            when (this) {
                is CacheItem.StringSetting -> GenericCachedSiteSetting(
                    siteId,
                    name,
                    value
                ) // String

                is CacheItem.BooleanSetting -> GenericCachedSiteSetting(
                    siteId,
                    name,
                    value
                ) // Boolean
                is CacheItem.IntSetting -> GenericCachedSiteSetting(
                    siteId,
                    name,
                    value
                ) // Int
            }.also { it.id = id }
    }
}
