package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.concurrent.TimeUnit

/**
 * Room entity representing a cached country.
 *
 * This entity stores country information with a cache duration of 30.
 *
 * @property id Primary key for the cached country
 * @property name Country name
 * @property code Country code
 * @property phoneCode Phone country code
 */
@Entity(tableName = "country")
data class CachedCountry(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "code")
    val code: String,
    @ColumnInfo(name = "phone_code")
    val phoneCode: String?,
) : CachedEntity() {
    /**
     * Countries stay fresh for 30 days, which is 2,592,000,000 ms, instead of the CachedEntity
     * default.
     */
    override val duration: Long
        get() = TimeUnit.DAYS.toMillis(30)

    /**
     * Empty companion object used as a target for extension functions.
     */
    companion object
}
