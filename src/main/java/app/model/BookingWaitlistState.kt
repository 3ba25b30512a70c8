/*
 * Four booking waitlist states; only Waitlisted carries data, its waitlist id and position.
 */
package app.model

sealed class BookingWaitlistState {
    object Available : BookingWaitlistState()
    object Unavailable : BookingWaitlistState()
    object Pending : BookingWaitlistState()
    data class Waitlisted(
        val waitlistId: Long,
        val waitlistPosition: Int
    ) : BookingWaitlistState()
}
