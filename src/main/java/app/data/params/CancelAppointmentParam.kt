/*
 * Carries the appointment to cancel, plus an optional site id that defaults to null.
 */
package app.data.params

data class CancelAppointmentParam(
    val appointmentId: Long,
    val siteId: String? = null,
)
