/*
 * Asks the enrollment repository for a class schedule's sessions, scoped by the subscriber id of
 * the selected location.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.repository.EnrollmentRepository
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/** The sessions of the enrollment (class schedule) [classScheduleId] at the selected location's site. */
class GetEnrollmentSchedule(
    private val enrollmentRepository: EnrollmentRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) {
    /**
     * The subscriber id is fetched again on every call, so a change of location applies to the
     * next call.
     */
    suspend operator fun invoke(classScheduleId: String): List<EnrollmentSchedule> =
        enrollmentRepository.getEnrollmentSchedule(classScheduleId, getSelectedLocationSubscriberId.fetchSubscriberId().value)
}
