package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.model.Status2
import app.repository.EnrollmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo

/**
 * Books the selected user (the family member chosen, else the signed-in member) into the sessions of the enrollment
 * [classScheduleId] at the selected location's site; fails with no message when no one is signed in.
 */
class BookEnrollment(
    private val enrollmentRepository: EnrollmentRepository,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
) {
    suspend operator fun invoke(classScheduleId: String): Status2 {
        // With no selected user, this returns a FailedState with default arguments before any
        // request is made.
        val user = getSelectedUserIdentityInfo() ?: return Status2.FailedState()
        val siteId = getSelectedLocationSubscriberId.fetchSubscriberId().value
        // The repository's status is returned as it is. Only the missing-user case is decided
        // here.
        return enrollmentRepository.getEnrollmentScheduleSuspend(classScheduleId, user.id.value, siteId)
    }
}
