package request

/** The visit (appointment) whose performance metrics are asked for. */
data class AppointmentsRequest(val appointmentId: String)
