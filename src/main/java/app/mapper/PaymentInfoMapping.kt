/*
 * Copies a location record into its cache row field by field. The record's locationName is stored
 * under the row's name field.
 */
package app.mapper

import app.model.WapLocationEntity
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

fun WapLocationEntity.toEntity(): CachedWapLocation = CachedWapLocation(
    id = id,
    latitude = latitude,
    state = state,
    country = country,
    name = locationName,
    address = address,
    siteId = siteId,
    locationId = locationId,
    longitude = longitude,
    city = city,
    isFavorite = isFavorite
)
