/*
 * Copies a Province2 into a CachedProvince and finds a province in a list by its code.
 */
package app.mapper3

import app.model.Province2
import com.weldaza.fma.core.data.cache.entities.CachedProvince

fun Province2.toClassCacheEntity() = CachedProvince(
    id = id,
    name = name,
    code = code,
    countryCode = countryCode,
    countryId = countryId
)

/**
 * A null code gives null without a scan; otherwise the first match wins, or null if none.
 */
fun List<Province2>.findClassByCode(code: String?) =
    code?.let { strCode -> find { it.code == strCode } }
