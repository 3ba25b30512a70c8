/*
 * Models a booking's states: idle, loading, booked with its Appointment, or failed with an
 * optional message.
 */
package app.model

import com.weldaza.fma.model.Appointment

sealed class BookingState {
    object Idle : BookingState()
    object Loading : BookingState()
    class Booked(val appointment: Appointment) : BookingState()
    class Failed(val message: String? = null) : BookingState()
}
