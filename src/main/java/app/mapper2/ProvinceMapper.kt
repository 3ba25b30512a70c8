/*
 * Converts remote provinces into Province2, using empty strings for null text and stamping each
 * one with the caller's countryId.
 */
package app.mapper2

import app.model.Province2
import com.weldaza.fma.core.data.remote.model.Province

internal fun Province.toDomain(countryId: Int) = Province2(
    id = id,
    name = name ?: "",
    code = code ?: "",
    countryCode = countryCode ?: "",
    countryId = countryId
)

internal fun List<Province>.toDomainList(countryId: Int) = map { it.toDomain(countryId) }
