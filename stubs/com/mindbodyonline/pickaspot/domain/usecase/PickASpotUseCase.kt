// Stand-in for the maker's Pick-a-Spot library use case (com.mindbodyonline.pickaspot), not served by Maven Central:
// the stand-in backend has no spot reservations, so no class has one.
package com.mindbodyonline.pickaspot.domain.usecase

import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.VisitId

class PickASpotUseCase {
    /** The client's spot reservations of the given classes, by class. */
    suspend operator fun invoke(
        clientId: String,
        classes: Map<ClassInstanceId, ClassLocation>,
    ): Map<ClassInstanceId, SpotReservation> = emptyMap()

    /** A booked visit's spot reservation: none. */
    suspend operator fun invoke(visitId: VisitId, classLocation: ClassLocation): SpotReservation? = null
}
