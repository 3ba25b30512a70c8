/*
 * Room entity storing a related user's identity in related_user_identity_info: a string id as
 * primary key plus first name, last name and a role kept as plain text.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "related_user_identity_info")
data class CachedRelatedUserIdentityInfo(
    @PrimaryKey
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "first_name") val firstName: String,
    @ColumnInfo(name = "last_name") val lastName: String,
    @ColumnInfo(name = "role") val role: String
) : CachedEntity() {
    companion object
}
