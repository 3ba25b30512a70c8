/*
 * Room entity for a row of the promos table, keyed by a string id, tying a promo to a gym id and
 * group id, with a number, a title and two text fields, url and link.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "promos")
data class CachedPromo(
    @PrimaryKey
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "gym_id") val gymId: String,
    @ColumnInfo(name = "group_id") val groupId: String,
    @ColumnInfo(name = "number") val number: Int,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "link") val link: String
) : CachedEntity() {
    companion object
}
