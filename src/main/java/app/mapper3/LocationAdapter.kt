/*
 * Converts a nullable home-module location into a HomeLocationEntity, throwing
 * IllegalStateException when the location, its site id or its location id is null.
 */
package app.mapper3

import app.model.HomeLocationEntity
import com.weldaza.fma.core.data.remote.model.ClassInstanceLocation
import java.time.ZoneId

/** Turns the location of a home-module class into the domain's [HomeLocationEntity]. */
object LocationAdapter {
    fun toLocation(location: ClassInstanceLocation?): HomeLocationEntity {
        location ?: error("location is required")
        return HomeLocationEntity(
            siteId = location.siteId ?: error("siteId is required"),
            locationId = location.locationId ?: error("locationId is required"),
            siteName = location.siteName.orEmpty(),
            locationName = location.locationName.orEmpty(),
            timeZoneId = location.timeZoneId?.let { ZoneId.of(it) } ?: ZoneId.systemDefault(),
        )
    }
}
