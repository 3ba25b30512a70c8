/*
 * Converts typed site settings into generic cache items, picking the factory by setting type.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.CacheItem
import app.model.SiteSetting2

fun SiteSetting2.toSubscriptionEntity(): CacheItem {
    // This when has no else branch, so adding a new setting subclass breaks compilation here until
    // it is mapped.
    return when (this) {
        is SiteSetting2.IntSetting -> CacheItem.ofInt(siteId, name, value)
        is SiteSetting2.StringSetting -> CacheItem.ofString(siteId, name, value)
        is SiteSetting2.BooleanSetting -> CacheItem.ofBoolean(siteId, name, value)
    }
}

fun List<SiteSetting2>.toSubscriptionEntities(): List<CacheItem> {
    return map { it.toSubscriptionEntity() }
}
