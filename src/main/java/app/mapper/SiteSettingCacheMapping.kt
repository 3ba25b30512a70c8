/*
 * Turns cached site settings into SiteSetting2 values, choosing the int, string or boolean factory
 * by each item's subtype, keeping list order.
 */
package app.mapper

import app.model.SiteSetting2
import com.weldaza.fma.core.data.cache.CacheItem

fun List<CacheItem>.toDomainList(): List<SiteSetting2> = map {
    when (it) {
        is CacheItem.IntSetting -> SiteSetting2.newInt(it.siteId, it.name, it.value)
        is CacheItem.StringSetting -> SiteSetting2.newString(it.siteId, it.name, it.value)
        is CacheItem.BooleanSetting -> SiteSetting2.newBoolean(it.siteId, it.name, it.value)
    }
}
