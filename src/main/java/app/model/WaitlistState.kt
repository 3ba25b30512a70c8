/*
 * Same shape as BookingWaitlistState: three fixed states plus Waitlisted with id and position.
 */
package app.model

sealed class WaitlistState {
    object Available : WaitlistState()

    object Unavailable : WaitlistState()

    object Pending : WaitlistState()

    data class Waitlisted(
        val waitlistId: Long,
        val waitlistPosition: Int,
    ) : WaitlistState()
}
