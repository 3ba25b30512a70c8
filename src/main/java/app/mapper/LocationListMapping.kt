/*
 * Converts cached province rows into domain provinces field by field, keeping each province's
 * country code and country id; an empty list gives an empty list.
 */
package app.mapper

import app.model.Province2
import com.weldaza.fma.core.data.cache.entities.CachedProvince

fun List<CachedProvince>.toDomainList(): List<Province2> =
    map { it.toDomain() }

fun CachedProvince.toDomain(): Province2 = Province2(
    id = id,
    name = name,
    code = code,
    countryCode = countryCode,
    countryId = countryId
)
