/*
 * Observes, deletes and inserts service categories grouped by gym id. The observe method binds
 * gymId as a query argument, appends toSql's ordering and marks CachedServiceCategory as observed,
 * so the Flow emits anew after the table changes. Inserts map each SettingsTarget with
 * toItemEntity.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.mapper.toItemEntity
import com.weldaza.fma.core.data.cache.entities.CachedServiceCategory
import kotlinx.coroutines.flow.Flow
import app.model.SettingsTarget

@Dao
abstract class ServiceCategoryDao : BaseDao<CachedServiceCategory>() {
    private val tableName = "service_categories"

    @RawQuery(observedEntities = [CachedServiceCategory::class])
    protected abstract fun observeRawServiceCategories(sql: RawSqlQuery): Flow<List<CachedServiceCategory>>

    /**
     * Removes only the given gym's rows and leaves other gyms' categories in place.
     */
    @Query("DELETE FROM service_categories WHERE gym_id = :gymId")
    abstract suspend fun deleteServiceCategoriesForGym(gymId: Long)

    /**
     * The gym filter is bound through the argument array at the (?) placeholder, while the
     * ordering text is joined into the SQL string itself.
     */
    fun observeServiceCategories(gymId: Long, orderBy: List<Pair<String, Boolean>>): Flow<List<CachedServiceCategory>> =
        observeRawServiceCategories(
            sql = RawSqlQuery("SELECT * FROM service_categories WHERE gym_id = (?) ${toSql(orderBy)}", arrayOf(gymId))
        )

    suspend fun insertServiceCategories(categories: List<SettingsTarget>) =
        insert(categories.map { serviceCategory ->
            serviceCategory.toItemEntity()
        })

    companion object
}
