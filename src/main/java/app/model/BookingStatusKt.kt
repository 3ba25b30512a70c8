/*
 * Gives one way to read the space count from any BookingStatus, so callers need not match on the
 * variant themselves.
 */
package app.model

/**
 * In each branch the smart cast makes remainingSpaces resolve to the member property rather than
 * this extension, so the getter does not recurse.
 */
val BookingStatus.remainingSpaces: Int
    get(): Int = when (this) {
        is BookingStatus.NotBookable -> remainingSpaces
        is BookingStatus.Full -> remainingSpaces
        is BookingStatus.BookedAtThisTime -> remainingSpaces
        is BookingStatus.OverlappingWaitlist -> remainingSpaces
        is BookingStatus.OutsideWindow -> remainingSpaces
        is BookingStatus.PrereqUnmet -> remainingSpaces
        is BookingStatus.Bookable -> remainingSpaces
        is BookingStatus.Booked -> remainingSpaces
        is BookingStatus.Waitlisted -> remainingSpaces
        is BookingStatus.PossibleCrossRegionalBookable -> remainingSpaces
        is BookingStatus.BookablePaymentRequired -> remainingSpaces
        else -> 0
    }
