// Stand-in for the maker's Pick-a-Spot library use cases (com.mindbodyonline.pickaspot), not served by Maven Central:
// the stand-in backend has no room layouts, so no class offers spots to pick and no reservation is confirmed.
package com.mindbodyonline.pickaspot.domain.usecase

import clientid.ClientId
import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.domain.ValidatedField
import com.mindbodyonline.pickaspot.domain.VisitId
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration

/** Whether a class offers its spots to pick: never, without room layouts. */
class IsPickASpotClass {
    suspend operator fun invoke(classConfiguration: ClassConfiguration): ValidatedField = ValidatedField.Disabled
}

/** Confirms or cancels a picked spot's reservation for a booked visit. */
class ConfirmReservation {
    suspend fun confirm(
        reservationId: ReservationId,
        spotId: SpotId,
        classInstanceId: ClassInstanceId,
        classLocation: ClassLocation,
        clientId: ClientId,
        visitId: VisitId,
    ): Unit = throw IllegalStateException("No spot reservation ${reservationId.value} to confirm")

    suspend fun cancel(reservationId: ReservationId, classLocation: ClassLocation, visitId: VisitId): Unit =
        throw IllegalStateException("No spot reservation ${reservationId.value} to cancel")
}
