/*
 * Room entity for the appLinks table, one row per owner_id, holding that owner's Apple and Android
 * store link strings.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "appLinks", primaryKeys = ["owner_id"])
data class CachedAppLinks(
    @ColumnInfo(name = "owner_id")
    val ownerId: Int,
    @ColumnInfo(name = "appleStore")
    val appleStore: String,
    @ColumnInfo(name = "androidStore")
    val androidStore: String
) : CachedEntity() {
    companion object
}
