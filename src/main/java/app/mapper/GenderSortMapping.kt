/*
 * Turns a gender-option request into cache parameters for one site, mapping each sort key to a
 * column name in the order given.
 */
package app.mapper

import com.weldaza.fma.core.domain.GenderOptionSortOrderEntity
import app.cache.params.GetGenderOptionsCacheParam
import app.model.GenderOptionsRequest
import kotlin.Pair

fun GenderOptionsRequest.toRequest(): GetGenderOptionsCacheParam =
    GetGenderOptionsCacheParam(
        siteId = this.siteId,
        sortOrder = this.sortOrder.map { (entity, isAscending) -> entity.toSortPair(isAscending) }
    )

fun GenderOptionSortOrderEntity.toSortPair(isAscending: Boolean): Pair<String, Boolean> =
    when (this) {
        GenderOptionSortOrderEntity.ID -> "id" to isAscending
        // Name sorting uses the gender_option_name column, not the plain name column that the
        // country and province mappings use.
        GenderOptionSortOrderEntity.NAME -> "gender_option_name" to isAscending
    }
