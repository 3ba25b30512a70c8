/*
 * Converts promo groups between the remote shape, which nests its fields in PromosGroup, and the
 * domain entity.
 */
package app.mapper3

import com.weldaza.fma.core.data.remote.model.PromoGroup
import com.weldaza.fma.core.data.remote.model.PromosGroup
import com.weldaza.fma.core.domain.WapPromoGroupEntity

/**
 * A null id or sort order becomes 0, and a null name becomes empty.
 */
fun PromoGroup.toWapPromoGroupEntity() = WapPromoGroupEntity(
    id = promoGroup.id ?: 0L,
    name = promoGroup.name.orEmpty(),
    sortOrder = promoGroup.sortOrder ?: 0
)

/**
 * The third PromosGroup argument is always passed as null.
 */
fun WapPromoGroupEntity.toPromoGroup() = PromoGroup(
    promoGroup = PromosGroup(id, name, null, sortOrder)
)
