/*
 * Maps gyms in both directions between the remote Gym model and WapLocationEntity. The fields do
 * not line up one to one.
 */
package app.mapper2

import app.model.WapLocationEntity
import com.weldaza.fma.core.data.remote.model.Gym

/**
 * Missing ids become 0, missing text becomes empty and missing coordinates become 0.0. isFavorite
 * is always false here.
 */
fun Gym.toDomainGym(): WapLocationEntity = WapLocationEntity(
    id = id?.toLong() ?: 0L,
    locationName = studio.orEmpty(),
    country = country.orEmpty(),
    city = city.orEmpty(),
    state = state.orEmpty(),
    address = address.orEmpty(),
    siteId = studioId?.toLong() ?: 0L,
    locationId = locationId?.toLong() ?: 0L,
    latitude = latitude ?: 0.0,
    longitude = longitude ?: 0.0,
    isFavorite = false
)

/**
 * locationName fills both studio and companyName, and siteId also fills lorrenorSiteID as text.
 * country goes to countryAlpha2Code and city goes to slug.
 */
fun WapLocationEntity.toGym(): Gym = Gym(
    lorrenorSiteID = siteId.toString(),
    address = address,
    companyName = locationName,
    countryAlpha2Code = country,
    slug = city,
    state = state,
    studio = locationName,
    studioId = siteId.toInt(),
    id = id.toString(),
    latitude = latitude,
    longitude = longitude,
    isFavorite = isFavorite
)
