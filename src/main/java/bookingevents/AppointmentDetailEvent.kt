/*
 * A sealed hierarchy, so a `when` over these events can cover every case without an else branch.
 * Outcomes that carry nothing are singleton objects. Outcomes that carry an appointment, an error
 * or the missing items are classes built fresh for each event.
 */
package bookingevents

import com.weldaza.fma.model.Appointment
import requiredinfo.RequiredInfo

/** What the appointment detail screen shows or asks next: loading, the appointment, a booking's or a cancel's outcome. */
sealed class AppointmentDetailEvent {
    object LoadingEvent : AppointmentDetailEvent()
    object LoadedEvent : AppointmentDetailEvent()
    class ErrorEvent(val exception: Throwable) : AppointmentDetailEvent()
    class AppointmentBooked(val appointment: Appointment) : AppointmentDetailEvent()
    class PaymentRequiredEvent(val appointment: Appointment) : AppointmentDetailEvent()
    object InvalidTimeEvent : AppointmentDetailEvent()
    class BookingFailedEvent(val exception: Throwable) : AppointmentDetailEvent()
    object UnauthenticatedEvent : AppointmentDetailEvent()
    /**
     * Carries the items RequiredInfo reported as missing. The type does not rule out an empty
     * list.
     */
    class MissingInfoEvent(val missingInfo: List<RequiredInfo.MissingInfo>) : AppointmentDetailEvent()
    object ProfileIncompleteEvent : AppointmentDetailEvent()
    class FailureEvent(val error: Throwable) : AppointmentDetailEvent()
    object CancelPromptEvent : AppointmentDetailEvent()
    object CancelledEvent : AppointmentDetailEvent()
    object CancelFailedEvent : AppointmentDetailEvent()
}
