/*
 * Converts a Location into a LocationEntity, resolving its time zone and defaulting and trimming
 * its text fields.
 */
package app.mapper3

import app.model.AddressEntity
import app.model.LocationEntity
import com.mindbodyonline.domain.Location
import java.time.DateTimeException
import java.time.ZoneId

fun Location.toStudioLocation(): LocationEntity {
    // A null zone id, or one that ZoneId.of rejects with DateTimeException, falls back to the JVM
    // default zone.
    val timeZone = try {
        timezoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault()
    } catch (e: DateTimeException) {
        ZoneId.systemDefault()
    }
    // Null names become empty strings; address parts and phone are also trimmed, so " Main St "
    // becomes "Main St".
    return LocationEntity(
        siteId = siteId,
        siteLocationId = siteLocationId,
        masterLocationId = id,
        siteName = studioName ?: "",
        locationName = name ?: "",
        address = AddressEntity(
            country = country.orEmpty().trim(),
            address = address.orEmpty().trim(),
            stateProvince = stateProvCode.orEmpty().trim(),
            city = city.orEmpty().trim(),
            postalCode = postalCode.orEmpty().trim(),
        ),
        phoneNumber = phone.orEmpty().trim(),
        timeZoneId = timeZone,
    )
}
