/*
 * Models one site setting as a sealed type with string, boolean and int variants that share siteId
 * and name. The companion factories return each variant typed as CacheItem.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.CachedEntity

/** A site setting as the site-settings cache stores it (read back, it counts as stored now). */
sealed class CacheItem : CachedEntity() {
    abstract val siteId: String
    abstract val name: String
    /**
     * id is a mutable body property, so the data-class equals, hashCode and copy of each variant
     * ignore it. Two settings that differ only in id compare equal.
     */
    var id: Long = 0

    data class StringSetting(override val siteId: String, override val name: String, val value: String) : CacheItem()

    data class BooleanSetting(override val siteId: String, override val name: String, val value: Boolean) : CacheItem()

    data class IntSetting(override val siteId: String, override val name: String, val value: Int) : CacheItem()

    companion object {
        fun ofString(siteId: String, name: String, value: String): CacheItem = StringSetting(siteId, name, value)

        fun ofBoolean(siteId: String, name: String, value: Boolean): CacheItem = BooleanSetting(siteId, name, value)

        fun ofInt(siteId: String, name: String, value: Int): CacheItem = IntSetting(siteId, name, value)
    }
}
