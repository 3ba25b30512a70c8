/*
 * Serves owner global settings and location data by owner id, gym id or a LocationQuery, as three
 * Flow and suspend pairs whose DataSource defaults to null, plus one owner lookup.
 */
package app.repository

import app.model.CheckUserEntity
import app.model.GlobalSettingsEntity
import app.model.WapLocationEntity
import app.model.WapLocationInfoEntity
import query.LocationQuery as LocationListQuery
import kotlinx.coroutines.flow.Flow

interface GlobalSettingsRepository {
    fun getGlobalSettings(
        ownerId: Int,
        source: DataSource? = null
    ): Flow<GlobalSettingsEntity>

    suspend fun getGlobalSettingsSuspend(
        ownerId: Int,
        source: DataSource? = null
    ): GlobalSettingsEntity

    /**
     * The only member here with no DataSource; it returns a nullable CheckUserEntity.
     */
    suspend fun getOwnerSettings(ownerId: Int): CheckUserEntity?

    fun getLocationList(
        params: LocationListQuery,
        source: DataSource? = null
    ): Flow<List<WapLocationEntity>>

    /**
     * gymId is an Int here, whereas GymRepository takes a Long gymId.
     */
    fun getLocation(
        gymId: Int,
        source: DataSource? = null
    ): Flow<WapLocationInfoEntity>

    suspend fun getLocationListSuspend(
        params: LocationListQuery,
        source: DataSource? = null
    ): List<WapLocationEntity>

    suspend fun getLocationSuspend(
        gymId: Int,
        source: DataSource? = null
    ): WapLocationInfoEntity
}
