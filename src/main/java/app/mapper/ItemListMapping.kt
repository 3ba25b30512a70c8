/*
 * Converts cached country rows into domain countries field by field; an empty list yields an empty
 * list.
 */
package app.mapper

import app.model.Country
import com.weldaza.fma.core.data.cache.entities.CachedCountry

fun List<CachedCountry>.toDomainList(): List<Country> =
    map { it.toDomain() }

fun CachedCountry.toDomain(): Country = Country(
    id = id,
    code = code,
    name = name,
    phoneCode = phoneCode
)
