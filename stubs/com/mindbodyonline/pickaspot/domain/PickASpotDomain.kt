// Stand-in for the maker's Pick-a-Spot library domain (com.mindbodyonline.pickaspot), not served by Maven Central.
package com.mindbodyonline.pickaspot.domain

/**
 * The client id as the Pick-a-Spot API takes it. The stand-in passes the subscriber's client id through,
 * trimmed: the callers give no sign of another format.
 */
fun formatClientId(clientId: String): String = clientId.trim()

/** A class id as the Pick-a-Spot API takes it. */
data class ClassId(val value: String)

/** A site (business) id as the Pick-a-Spot API takes it. */
data class SiteId(val value: String)

/** A site location id as the Pick-a-Spot API takes it. */
data class LocationId(val value: String)

/** Where (and from when) a class takes place, for reservation look-ups. */
data class ClassLocation(
    val siteId: SiteId,
    val locationId: LocationId,
    val startDate: java.time.LocalDate? = null,
)

/** A spot reservation's id as the Pick-a-Spot API gives it. */
data class ReservationId(val value: String)

/** A class instance id as the Pick-a-Spot API takes it. */
data class ClassInstanceId(val value: String)

/** A spot reservation of a class: the spot's id and whether the reservation is confirmed. */
class SpotReservation(val spotId: String, private val status: Status) {
    fun status(): Status = status

    enum class Status { CONFIRMED, PENDING }
}

/** A spot's id (its number in the room) as the Pick-a-Spot API gives it. */
data class SpotId(val value: String)

/** A booked visit's id as the Pick-a-Spot API takes it. */
data class VisitId(val value: String)

/** Whether a class offers its spots to pick, and how many are free. */
sealed class ValidatedField {
    data class Enabled(val spotCount: Int) : ValidatedField()
    object Disabled : ValidatedField()
}
