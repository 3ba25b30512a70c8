/*
 * Builds the profile schedule list as one flow of VisitDirectionState items from previous visits,
 * submitted reviews and upcoming visits. Each previous visit first gets a rating state from the
 * gym settings and the review list. Once upcoming visits arrive, class visits are matched to
 * confirmed spot reservations, but only when a subscriber is selected. The output puts upcoming
 * entries, or a single Empty marker, ahead of the previous entries. Any new upstream emission
 * reruns the chain and sets state again on the same visit objects.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.data.params.GetVisitsParam
import app.mapper2.toPickASpotId
import app.model.BookingDetails
import app.model.FlowInvoker
import app.model.WapLocationSettingsEntity
import app.model.PageEntity
import app.model.Rating2
import app.model.VisitEntity
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.profile.presentation.VisitEvent
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.ClassKeys
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.LocationKeys
import com.mindbodyonline.pickaspot.domain.SiteKeys
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.usecase.PickASpotUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@StabilityInferred(parameters = 0)
class GetProfileScheduleVisits(
    private val getGymSettings: GetGymSettings,
    private val getUpcomingVisits: GetUpcomingVisits,
    private val getPreviousVisits: GetPreviousVisits,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getReservation: PickASpotUseCase,
    private val getReviews: GetReviews,
) : FlowInvoker<Unit, List<VisitDirectionState>> {

    /**
     * The param is ignored. Combine waits until every source has emitted once, then recomputes the
     * whole list on each later emission from any source.
     */
    override fun invoke(param: Unit?): Flow<List<VisitDirectionState>> {
        return getPreviousVisits.invoke(
            param = previousQuery
        ).combine(
            getReviews()
        ) { visits: PageEntity<VisitEntity>, reviews: List<Rating2> ->
            visits.results.onEach { visit ->
                val id = when (val details: BookingDetails? = visit.details) {
                    is BookingDetails.Appointment -> details.appointmentDetails.visitDataId
                    else -> visit.siteVisitId
                }
                // fetchSettings is called once for every previous visit, not once per emission.
                val settings: WapLocationSettingsEntity = getGymSettings.fetchSettings()
                // An id of 0 always gives VisitCancelled, even when class reviews are enabled.
                // Only a nonzero id with reviews enabled can reach VisitReviewed or
                // VisitDismissed.
                visit.ratingState = when {
                    // Disable review status if not enabled
                    settings.enableClassReviews && id != 0L -> {
                        // If several reviews share the visit id, the first one in the list is
                        // used.
                        val review: Rating2? = reviews.firstOrNull { id == it.visitId }
                        when {
                            // Review has been submitted
                            review != null -> VisitEvent.VisitReviewed(review)
                            // Review has not been submitted
                            else -> VisitEvent.VisitDismissed
                        }
                    }
                    else -> VisitEvent.VisitCancelled
                }
            }
        }
            .combine(
                getUpcomingVisits.invoke(
                    param = upcomingQuery
                )
            ) { previous, upcoming ->
                // Add reservation information to class visits when a subscriber is selected
                val subscriber = getSelectedSubscriberClientId()
                // With no selected subscriber, no reservation lookup is made and class details
                // keep whatever reservation they already hold.
                if (subscriber != null) {
                    // associate keeps the last entry for a duplicate key. If the same classId
                    // appears in both upcoming and previous, the previous visit's class details
                    // win the map slot and only they receive the reservation.
                    val classVisits = (upcoming + previous)
                        .filter { it.programType == ProgramType.CLASS }
                        .mapNotNull {
                            // Visits typed CLASS whose details are not BookingDetails.Class are
                            // dropped here.
                            val classInfo = (it.details as? BookingDetails.Class)?.classDetails
                            classInfo?.to(it.location)
                        }
                        .associate {
                            // The key is built from the string form of the class id, so it must
                            // match the keys the reservation use case returns.
                            val classKey = ClassKeys.toKey(ClassKeys.toRawKey(it.first.classId.toString()))
                            classKey to it
                        }
                    // Any exception from the lookup becomes an empty map, so the list is still
                    // emitted, just without reservations.
                    val reservations = try {
                        // Skips the reservation call entirely when no class visits remain.
                        if (classVisits.isEmpty()) {
                            emptyMap()
                        } else {
                            getReservation.invoke(
                                clientId = subscriber.toPickASpotId(),
                                classes = classVisits.mapValues {
                                    with(it.value.second) {
                                        // startDate is left null for every class location.
                                        ClassLocation(
                                            locationId = LocationKeys.toLocationId(siteLocationId.toString()),
                                            siteId = SiteKeys.toSiteId(siteId.toString()),
                                            startDate = null
                                        )
                                    }
                                }
                            )
                        }
                    } catch (e: Exception) {
                        emptyMap()
                    }
                    // Only CONFIRMED reservations are attached. Returned keys that match no class
                    // visit are ignored through the null-safe lookup.
                    reservations
                        .filterValues { it.status() == SpotReservation.Status.CONFIRMED }
                        .forEach {
                            val classInfo = classVisits[it.key]?.first
                            classInfo?.reservation = it.value
                        }
                }

                // Upcoming visits, or an empty marker when there are none, followed by previous visits
                val states = ArrayList<VisitDirectionState>()
                // Only the upcoming section gets an Empty marker. An empty previous list adds
                // nothing, so with no visits at all the result is a single Empty(UPCOMING).
                if (upcoming.isEmpty()) {
                    states.add(
                        VisitDirectionState.Empty(
                            emptyDirection = VisitEntityDirection.UPCOMING
                        )
                    )
                } else {
                    states.addAll(
                        upcoming.map { it1 ->
                            VisitDirectionState.Available(
                                entity = it1,
                                availableDirection = VisitEntityDirection.UPCOMING
                            )
                        }
                    )
                }
                // Previous visits always follow the upcoming section.
                states.addAll(
                    previous.map {
                        VisitDirectionState.Available(
                            entity = it,
                            availableDirection = VisitEntityDirection.PREVIOUS
                        )
                    }
                )
                states
            }
    }

    /**
     * Both queries request only the first page of 7 visits, so the list holds at most 7 upcoming
     * and 7 previous entries.
     */
    companion object {
        /**
         * The configuration params for the upcoming [VisitEntity] query.
         */
        private val upcomingQuery: GetVisitsParam = GetVisitsParam(
            pageSize = 7,
            page = 1,
            direction = VisitEntityDirection.UPCOMING
        )

        /**
         * The configuration params for the previous [VisitEntity] query.
         */
        private val previousQuery: GetVisitsParam = GetVisitsParam(
            pageSize = 7,
            page = 1,
            direction = VisitEntityDirection.PREVIOUS
        )

    }
}
