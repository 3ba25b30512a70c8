// Stand-in for the maker's domain API models (com.mindbodyonline.domain.apiModels), not served by Maven Central.
package com.mindbodyonline.domain.apiModels

/**
 * A booked appointment as the REST API returns it: its ids and its time range (ISO date-times); read alone, also its
 * status, site, service, staff and location names and the time from which a cancel is late.
 */
class RestAppointment(
    val id: Int,
    val timeRange: TimeRange?,
    val programId: Long?,
    val appointmentTypeId: Long?,
    val staffId: Long?,
    val locationId: Long?,
    val clientId: String?,
    val status: String? = null,
    val siteId: Int? = null,
    val appointmentTypeName: String? = null,
    val staffFirstName: String? = null,
    val staffLastName: String? = null,
    val locationName: String? = null,
    val lateCancelDateTime: String? = null,
)

/** A start and end (ISO date-times). */
class TimeRange(val startTime: String?, val endTime: String?)
