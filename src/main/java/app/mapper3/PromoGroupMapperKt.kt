/*
 * Builds a promo group cache row with the given gym id, using the sortOrder argument rather than
 * the entity's own.
 */
package app.mapper3

import app.cache.CachedWapPromoGroup
import com.weldaza.fma.core.domain.WapPromoGroupEntity

fun WapPromoGroupEntity.toPromoGroupCache(gymId: Int, sortOrder: Int) = CachedWapPromoGroup(
    groupId = id,
    name = name,
    gymId = gymId,
    sortOrder = sortOrder
)
