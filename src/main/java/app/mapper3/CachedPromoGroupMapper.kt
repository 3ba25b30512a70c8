/*
 * Copies a cached promo group's id, name and sort order into a WapPromoGroupEntity.
 */
package app.mapper3

import app.cache.CachedWapPromoGroup
import com.weldaza.fma.core.domain.WapPromoGroupEntity

fun CachedWapPromoGroup.toPromoGroup() = WapPromoGroupEntity(
    id = groupId,
    name = name,
    sortOrder = sortOrder
)
