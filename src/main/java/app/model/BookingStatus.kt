/*
 * A closed set of booking states. All but the four singleton states carry the count of spaces
 * left. Waitlisted also holds the waitlist id and position, and Booked also holds the visit id and
 * a checked-in flag. Being sealed, a `when` over it can be exhaustive without an else branch.
 */
package app.model

sealed class BookingStatus {
    data class NotBookable(val remainingSpaces: Int) : BookingStatus()
    data class OutsideWindow(val remainingSpaces: Int) : BookingStatus()
    data class PrereqUnmet(val remainingSpaces: Int) : BookingStatus()
    data class Bookable(val remainingSpaces: Int) : BookingStatus()
    data class PossibleCrossRegionalBookable(val remainingSpaces: Int) : BookingStatus()
    data class BookablePaymentRequired(val remainingSpaces: Int) : BookingStatus()
    data class Full(val remainingSpaces: Int) : BookingStatus()
    data class BookedAtThisTime(val remainingSpaces: Int) : BookingStatus()
    data class Waitlisted(val waitlistId: Long, val waitlistPosition: Int, val remainingSpaces: Int) :
        BookingStatus()

    data class OverlappingWaitlist(val remainingSpaces: Int) : BookingStatus()
    data class Booked(val visitId: Long, val checkedIn: Boolean, val remainingSpaces: Int) :
        BookingStatus()

    /**
     * These four carry no space count, so the remainingSpaces extension reports 0 for them.
     */
    object Cancelled : BookingStatus()
    object Closed : BookingStatus()
    object Pending : BookingStatus()
    object Unknown : BookingStatus()
}
