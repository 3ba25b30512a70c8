/*
 * Caches a gym's location info together with its promo groups and social links in Room.
 * storeWapInfo writes all three in one transaction and replaces the child rows as a whole.
 * observeInfo and getInfo read the main row with its related rows as
 * CachedLocationInfoWithSettings, which is why they are marked @Transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.cache.CachedWapPromoGroup
import app.cache.CachedWapSocialLink
import com.weldaza.fma.core.data.cache.entities.CachedLocationInfoWithSettings
import com.weldaza.fma.core.data.cache.entities.CachedWapLocationInfo
import kotlinx.coroutines.flow.Flow
import app.model.WapLocationInfoEntity
import wapmapper.toCacheEntity
import app.mapper3.toGymEntity
import app.mapper3.toPromoGroupCache

@Dao
abstract class WapLocationInfoDao : BaseDao<CachedWapLocationInfo>() {

    private val tableName: String = "wap_location_info"

    /**
     * REPLACE overwrites an existing row with the same key, so storing a gym twice keeps one info
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertInfo(info: CachedWapLocationInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPromoGroups(groups: List<CachedWapPromoGroup>)

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract fun observeInfo(gymId: Int): Flow<CachedLocationInfoWithSettings?>

    @Query("DELETE FROM wap_promo_groups where promo_group_gym_id = :gymId")
    abstract suspend fun deletePromoGroups(gymId: Int): Int


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLinks(groups: List<CachedWapSocialLink>)

    @Query("DELETE FROM wap_location_info_links where id = :gymId")
    abstract suspend fun deleteLinks(gymId: Int): Int

    @Transaction
    open suspend fun storeWapInfo(info: WapLocationInfoEntity) {
        // Promo groups are stored with their list position as index, for example 0, 1 and 2 for
        // three groups, alongside the gym id.
        insertInfo(info.toCacheEntity())
        // Always delete the previous promo groups of the site.
        deletePromoGroups(info.id)
        // Then save the new one...
        insertPromoGroups(
            info.promos.mapIndexed { index, wapLocationInfoPromoGroup ->
                wapLocationInfoPromoGroup.toPromoGroupCache(info.id, index)
            }
        )


        // Without this delete, links dropped from the source would remain, because REPLACE only
        // overwrites rows whose keys collide.
        deleteLinks(info.id)
        // Then save the new one...

        insertLinks(info.contactInfo.socialLinks.map { it.toGymEntity(info.id) })
    }

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract suspend fun getInfo(gymId: Int): CachedLocationInfoWithSettings?

    companion object
}
