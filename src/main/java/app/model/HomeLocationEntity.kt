/*
 * Identifies a site and its location by ids and names, plus the location's time zone.
 */
package app.model

import java.time.ZoneId

data class HomeLocationEntity(
    val siteId: Long,
    val locationId: Long,
    val siteName: String,
    val locationName: String,
    val timeZoneId: ZoneId
)
