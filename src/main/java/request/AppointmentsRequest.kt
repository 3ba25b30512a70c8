package request

/** The visit (appointment) whose performance metrics are asked for; all the member's visits with metrics when none. */
data class AppointmentsRequest(val appointmentId: String? = null)
