/*
 * Translates a country lookup request into cache query parameters, turning each sort key and
 * direction into a column-name pair while keeping the list order.
 */
package app.mapper

import com.weldaza.fma.core.domain.CountriesSortOrderEntity
import app.cache.params.FindCountriesCacheParam
import app.model.FindCountriesRequest
import kotlin.Pair

fun FindCountriesRequest.toRequest(): FindCountriesCacheParam =
    FindCountriesCacheParam(
        sortOrder = this.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
    )

/**
 * Example: NAME with false gives ("name", false). The when has no else, so a new enum value must
 * be mapped here before this compiles.
 */
fun CountriesSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> = when (this) {
    CountriesSortOrderEntity.ID -> "id" to isAscending
    CountriesSortOrderEntity.NAME -> "name" to isAscending
}
