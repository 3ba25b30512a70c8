// Stand-in for the maker's Pick-a-Spot screen result (com.mindbodyonline.pickaspot.ui.result), not served by Maven Central.
package com.mindbodyonline.pickaspot.ui.result

/** What the spot picker ended with: a spot reserved, the class full, or nothing picked. */
sealed class ReservationResult {
    data class Reserved(val reservationId: String, val spotId: String) : ReservationResult()
    object Full : ReservationResult()
    object Cancelled : ReservationResult()
}
