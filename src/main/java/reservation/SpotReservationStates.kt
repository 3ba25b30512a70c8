package reservation

import com.mindbodyonline.pickaspot.domain.SpotReservation

/** A booked visit's spot as the class detail shows it: none, or the spot reserved (confirmed or pending). */
sealed class SpotReservationState {
    object NoSpot : SpotReservationState()
    data class Reserved(val spotId: String) : SpotReservationState()
    data class Pending(val spotId: String) : SpotReservationState()
}

fun SpotReservation?.toSpotReservationState(): SpotReservationState =
    when {
        this == null -> SpotReservationState.NoSpot
        // Only a confirmed status counts as reserved; any other status of a present reservation is
        // pending.
        status() == SpotReservation.Status.CONFIRMED -> SpotReservationState.Reserved(spotId)
        else -> SpotReservationState.Pending(spotId)
    }
