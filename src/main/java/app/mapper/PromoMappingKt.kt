/*
 * Maps the promos of one group to cache rows tagged with group and gym.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedPromo
import com.weldaza.fma.model.Promo

/**
 * The row id is the group id followed by the promo number, so group "G" with number 3 gives "G3".
 */
fun Promo.toPromoEntity(groupId: String, gymId: String): CachedPromo {
    return CachedPromo(
        id = groupId + number,
        gymId = gymId,
        groupId = groupId,
        number = number,
        title = title,
        url = url,
        link = link
    )
}

fun List<Promo>.toPromoEntities(groupId: String, gymId: String): List<CachedPromo> {
    return map { it.toPromoEntity(groupId, gymId) }
}
