/*
 * Builds service category cache parameters for one gym, turning each sort key and direction into a
 * column-name pair.
 */
package app.mapper

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import app.cache.params.FindServiceCategoriesCacheParam
import app.model.FindServiceCategoriesRequest
import kotlin.Pair

fun FindServiceCategoriesRequest.toRequest(): FindServiceCategoriesCacheParam =
    FindServiceCategoriesCacheParam(
        gymId = this.gymId,
        sortOrder = this.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
    )

/**
 * The when covers both keys with no else, so a new key must be given a column here before this
 * compiles.
 */
fun ServiceCategorySortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> = when (this) {
    ServiceCategorySortOrderEntity.NAME -> "name" to isAscending
    ServiceCategorySortOrderEntity.TYPE -> "type" to isAscending
}
