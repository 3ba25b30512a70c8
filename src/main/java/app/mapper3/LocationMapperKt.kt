package app.mapper3

import app.model.AddressEntity
import app.model.LocationEntity
import com.mindbodyonline.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

fun Location.toStudioLocation(): LocationEntity {
    val timeZone = try {
        timezoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
    } catch (e: DateTimeException) {
        ZoneId.systemDefault()
    }
    return LocationEntity(
        siteId = siteId,
        siteLocationId = siteLocationId,
        id = id,
        studioName = studioName ?: "",
        name = name ?: "",
        address = AddressEntity(
            country = country.orEmpty().trim(),
            street = address.orEmpty().trim(),
            province = stateProvCode.orEmpty().trim(),
            city = city.orEmpty().trim(),
            postal = postalCode.orEmpty().trim(),
        ),
        phone = phone.orEmpty().trim(),
        timeZone = timeZone,
    )
}
