/*
 * Builds province lookup cache parameters. The requested country is converted with the toEntity
 * extension from app.mapper3, and each sort key is mapped to a column name in order.
 */
package app.mapper

import com.weldaza.fma.core.domain.ProvincesSortOrderEntity
import app.cache.params.FindProvincesCacheParam
import app.mapper3.toEntity
import app.model.FindProvincesRequest
import kotlin.Pair

fun FindProvincesRequest.toRequest(): FindProvincesCacheParam =
    FindProvincesCacheParam(
        country = this.country.toEntity(),
        sortOrder = this.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
    )

fun ProvincesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> = when (this) {
    ProvincesSortOrderEntity.ID -> "id" to isAscending
    ProvincesSortOrderEntity.NAME -> "name" to isAscending
}
