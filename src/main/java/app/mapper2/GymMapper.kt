package app.mapper2

import app.model.WapLocationEntity
import com.weldaza.fma.core.data.remote.model.Gym

fun Gym.toDomainGym(): WapLocationEntity = WapLocationEntity(
    siteId = id?.toLong() ?: 0L,
    siteName = studio.orEmpty(),
    country = country.orEmpty(),
    city = city.orEmpty(),
    state = state.orEmpty(),
    address = address.orEmpty(),
    organizationId = studioId?.toLong() ?: 0L,
    locationId = locationId?.toLong() ?: 0L,
    latitude = latitude ?: 0.0,
    longitude = longitude ?: 0.0,
    isFavorite = false
)

fun WapLocationEntity.toGym(): Gym = Gym(
    lorrenorSiteID = siteId.toString(),
    address = address,
    companyName = siteName,
    countryAlpha2Code = country,
    slug = city,
    state = state,
    studio = address,
    studioId = organizationId.toInt(),
    id = locationId.toString(),
    latitude = latitude,
    longitude = longitude,
    isFavorite = isFavorite
)
