/*
 * Carries one scheduled class instance with its timing, location, staff and booking state.
 */
package app.model

import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.SpotReservation

/**
 * Only spotReservation is mutable and defaults to null; changing it also changes this object's
 * equals and hashCode.
 */
data class HomeClassEntity(
    val classInstanceId: Long,
    val contentFormat: LivestreamInfo,
    val programType: ProgramType,
    val bookabilityStatus: BookingWaitlistState,
    val name: String,
    val date: ClassStartTime,
    val durationInMinutes: Int,
    val location: HomeLocationEntity,
    val staff: StaffAssignment,
    var spotReservation: SpotReservation? = null
)
