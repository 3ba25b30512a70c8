// Stand-in for the maker's Pick-a-Spot screen (com.mindbodyonline.pickaspot.ui), not served by Maven Central: only the
// reading of the result it hands back (under the "reservation_result_request_key" request key) is called.
package com.mindbodyonline.pickaspot.ui

import android.os.Bundle
import com.mindbodyonline.pickaspot.ui.result.ReservationResult

object PickASpotFragment {
    /** The spot picker's result in [bundle]: the spot reserved, the class full, or nothing picked. */
    fun parseResult(bundle: Bundle): ReservationResult {
        val reservationId = bundle.getString("reservationId")
        val spotId = bundle.getString("spotId")
        return when {
            reservationId != null && spotId != null -> ReservationResult.Reserved(reservationId, spotId)
            bundle.getBoolean("classFull") -> ReservationResult.Full
            else -> ReservationResult.Cancelled
        }
    }
}
