package appointmentbooking

import java.util.Date

/** An appointment to book: its session type, staff member and location, its start and end, and the member's notes. */
data class AppointmentRequest(
    val sessionTypeId: String,
    val staffId: String,
    val locationId: String,
    val minDate: Date,
    val maxDate: Date,
    val notes: String,
)
