package com.weldaza.fma.feature.book

/** What a class's booking-status chip says: booked, checked in, on the waitlist, its open spots, pending or failed. */
sealed class BookingStatus {
    object Booked : BookingStatus()
    object CheckedIn : BookingStatus()
    /**
     * The member's place on the waitlist.
     */
    data class WaitList(val position: Int) : BookingStatus()
    /**
     * For example spotsAvailable 3 with capacity 20 means 3 of 20 spots are open.
     */
    data class SpotsAvailable(val spotsAvailable: Int, val capacity: Int) : BookingStatus()
    object Pending : BookingStatus()
    object Error : BookingStatus()
}
