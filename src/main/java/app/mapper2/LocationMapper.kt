/*
 * Converts a remote Location into a LocationEntity. Its three ids are required, and its time zone
 * ID is resolved into a ZoneId.
 */
package app.mapper2

import app.model.AddressEntity
import app.model.LocationEntity
import com.weldaza.fma.core.data.remote.model.Location
import java.time.DateTimeException
import java.time.ZoneId

fun Location.toLocation(): LocationEntity {
    // A missing siteId, siteLocationId or masterLocationId throws an IllegalStateException without
    // a message. The address is always filled with empty strings rather than taken from the
    // location.
    return LocationEntity(
        siteId = this.siteId ?: throw IllegalStateException(),
        siteLocationId = this.siteLocationId ?: throw IllegalStateException(),
        masterLocationId = this.masterLocationId ?: throw IllegalStateException(),
        siteName = this.siteName.orEmpty(),
        locationName = this.locationName.orEmpty(),
        address = AddressEntity(
            address = "",
            stateProvince = "",
            country = "",
            city = "",
            postalCode = "",
        ),
        phoneNumber = this.phoneNumber.orEmpty(),
        timeZoneId = this.timeZoneId?.let<String, ZoneId> { tz ->
            try {
                // A null time zone ID also resolves to the system default, through the elvis
                // operator below.
                ZoneId.of(tz)
            } catch (e: DateTimeException) {
                // Unsupported time zone IDs fall back to the system default.
                ZoneId.systemDefault()
            }
        } ?: ZoneId.systemDefault()
    )
}
