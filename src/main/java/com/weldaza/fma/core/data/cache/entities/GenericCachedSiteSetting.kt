/*
 * Room rows for site settings, one per site_id and name pair, with every value stored as text and
 * tagged with the type needed to read it back.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters
import converters.EnumConverterWithDefault

@Entity(tableName = "site_settings", primaryKeys = ["site_id", "name"])
@TypeConverters(GenericCachedSiteSetting.SiteSettingType.TypeConverter::class)
data class GenericCachedSiteSetting(
    @ColumnInfo(name = "site_id")
    val siteId: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "type")
    val valueType: SiteSettingType,
    @ColumnInfo(name = "value")
    val value: String
) : CachedEntity() {
    /**
     * Each overload records the matching type tag and converts the value to text, so value 5 is
     * stored as INT with "5", and true as BOOLEAN with "true".
     */
    constructor(siteId: String, name: String, value: String) : this(siteId, name, SiteSettingType.STRING, value)
    constructor(siteId: String, name: String, value: Int) : this(siteId, name, SiteSettingType.INT, value.toString())
    constructor(siteId: String, name: String, value: Boolean) : this(siteId, name, SiteSettingType.BOOLEAN, value.toString())

    /**
     * Not stored by Room. Because it is declared in the class body, it plays no part in data-class
     * equals, hashCode or copy.
     */
    @Ignore
    var id: Long = 0

    companion object {}

    enum class SiteSettingType {
        STRING,
        BOOLEAN,
        INT;

        /**
         * Passes STRING as the default value, and a parser that uses valueOf, which throws on
         * names that are not constants.
         */
        class TypeConverter : EnumConverterWithDefault<SiteSettingType>(
            STRING,
            { name -> SiteSettingType.valueOf(name) }
        )
    }
}
