/*
 * Copies a cached location field by field into a WapLocationEntity, where the only renamed field
 * is name, which becomes locationName.
 */
package app.mapper3

import app.model.WapLocationEntity
import com.weldaza.fma.core.data.cache.entities.CachedWapLocation

fun CachedWapLocation.toSavedLocation(): WapLocationEntity = WapLocationEntity(
    id = id,
    locationName = name,
    city = city,
    siteId = siteId,
    locationId = locationId,
    latitude = latitude,
    longitude = longitude,
    state = state,
    country = country,
    address = address,
    isFavorite = isFavorite,
)
