/*
 * Booking flow state: idle, holding a selected appointment visit, or an error with an optional
 * message.
 */
package app.model

import com.mindbodyonline.domain.AppointmentTypeVisit

sealed class BookingState2 {

    object Idle : BookingState2()

    class Selected(val appointment: AppointmentTypeVisit) : BookingState2()

    class Error(val message: String? = null) : BookingState2()
}
