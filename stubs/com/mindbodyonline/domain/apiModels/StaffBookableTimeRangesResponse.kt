// Stand-in for the maker's domain API models (com.mindbodyonline.domain.apiModels), not served by Maven Central.
package com.mindbodyonline.domain.apiModels

/** An appointment type a staff member offers, with its length in minutes. */
class StaffAppointmentType(val duration: Int?)

/** A range in which a staff member can be booked (ISO date-times). */
class BookableTimeRange(val startDateTime: String, val endDateTime: String)

/** The REST answer for staff bookable time ranges; see [com.mindbodyonline.domain.AppointmentBookableTimes]. */
class StaffBookableTimeRangesResponse(
    val staffAppointmentTypes: Map<String, List<StaffAppointmentType>?>?,
    val bookableTimeRanges: Map<String, Map<String, List<BookableTimeRange>?>?>?,
    val activeTimes: List<String>?,
    val errors: List<String>? = null,
)
