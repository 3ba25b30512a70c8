/*
 * Models each outcome an appointment detail flow can emit as a sealed hierarchy, so a `when` over
 * it can be exhaustive. States without a payload are singleton objects, while booked, rescheduled,
 * failure and profile cases carry data.
 */
package bookingstate

import com.weldaza.fma.model.Appointment
import result.ProfileEligibility

sealed class AppointmentDetailEvent {
    object Empty : AppointmentDetailEvent()
    class Booked(val appointment: Appointment) : AppointmentDetailEvent()
    class Failed(val exception: Throwable) : AppointmentDetailEvent()
    object Cancelled : AppointmentDetailEvent()
    object Pending : AppointmentDetailEvent()
    class ProfileRequired(val canCreateProfile: ProfileEligibility) : AppointmentDetailEvent()
    object Unavailable : AppointmentDetailEvent()
    /**
     * ErrorState, Failed and Timeout all carry a Throwable, so only the subclass tells them apart.
     */
    class ErrorState(val exception: Throwable) : AppointmentDetailEvent()
    class Timeout(val exception: Throwable) : AppointmentDetailEvent()
    object Dismissed : AppointmentDetailEvent()
    object LoadingEvent : AppointmentDetailEvent()
    object Hidden : AppointmentDetailEvent()
    class Rescheduled(val appointment: Appointment) : AppointmentDetailEvent()
    object Closed : AppointmentDetailEvent()
}
