// Stand-in for the maker's domain API models (com.mindbodyonline.domain.apiModels), not served by Maven Central.
package com.mindbodyonline.domain.apiModels

import com.mindbodyonline.domain.TimeRange

/** One appointment to book: its session type, staff member, time range and notes. */
class BookAppointmentModel(val sessionTypeId: Int, val staffId: Int, val timeRange: TimeRange, val notes: String)

/** The answer to a booking: the booked appointments (by id), the requests made, and any error messages. */
class AppointmentBookedResponse(
    val appointments: Map<String, RestAppointment>?,
    val requests: List<RestAppointment>?,
    val errorMessages: List<String> = emptyList(),
)
