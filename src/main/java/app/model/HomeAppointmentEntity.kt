/*
 * Immutable record of one appointment instance with its start time, duration, location and staff.
 */
package app.model

data class HomeAppointmentEntity(
    val appointmentInstanceId: Long,
    val name: String,
    val date: ClassStartTime,
    val durationInMinutes: Int,
    val location: HomeLocationEntity,
    val staff: StaffAssignment
)
