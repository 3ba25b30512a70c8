/*
 * Room entity for a service category as stored per gym in the service_categories table.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key pairs category_id with gym_id, so one category id can have a separate row for each gym;
 * the siteId property maps onto the gym_id column.
 */
@Entity(tableName = "service_categories", primaryKeys = ["category_id", "gym_id"])
data class CachedServiceCategory(
    @ColumnInfo(name = "category_id") val id: Long,
    @ColumnInfo(name = "gym_id") val siteId: Long,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "name") val name: String
) : CachedEntity() {

    companion object
}
