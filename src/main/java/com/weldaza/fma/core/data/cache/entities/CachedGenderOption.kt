package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Room entity representing a cached gender option.
 *
 * This entity stores information about a user's gender option.
 *
 * @property id The option ID. Forms part of the composite primary key
 * @property siteId The site ID. Forms part of the composite primary key
 * @property name The gender option name
 * @property isActive Whether the gender option is currently active
 * @property isSystem Whether this is a system-defined gender option
 */
@Entity(
    tableName = "genderOptions",
    primaryKeys = ["site_id", "id"]
)
/**
 * The key is the pair (site_id, id), so the same option id can exist once per site. Because
 * site_id comes first in the key, lookups by site alone can use the key index.
 */
data class CachedGenderOption(
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "site_id")
    val siteId: Int,
    @ColumnInfo(name = "gender_option_name")
    val name: String,
    @ColumnInfo(name = "is_active")
    val isActive: Boolean,
    @ColumnInfo(name = "is_system")
    val isSystem: Boolean
) : CachedEntity() {
    /**
     * Empty companion object used as a target for extension functions.
     */
    companion object
}
