/*
 * Submits a rating as a review for the selected gym, adding site and location ids, the configured
 * owner id and the primary user's name and email; missing inputs throw before submitting.
 */
package com.weldaza.fma.core.domain.interactor

import config.ConfigRepository
import app.model.Rating2
import app.model.ResultState
import app.model.UseCase
import app.repository.LocationReviewRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo

class ReportReviewAbuse(
    private val abuseReportRepository: LocationReviewRepository,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getOwnerId: ConfigRepository,
) : UseCase<Rating2, ResultState> {

    override suspend operator fun invoke(param: Rating2?): ResultState {
        val rating = param ?: throw IllegalArgumentException("Missing param")
        val gymInfo = getSelectedGymInfo.fetchSelectedGymInfo()
        // The cast is nullable, so a null result becomes the IllegalStateException below, while a
        // non-PrimaryUser profile makes the cast throw ClassCastException.
        val userInfo = getPrimaryUserIdentityInfo() as ProfileUser.PrimaryUser?
            ?: throw IllegalStateException("Missing user info")

        val ownerId = getOwnerId().toInt()
        // A null repository result is also reported as an IllegalStateException with the same
        // message.
        return abuseReportRepository.submitLocationReview(
            siteId = gymInfo.siteId,
            locationId = gymInfo.locationId,
            ownerId = ownerId,
            userId = userInfo.id.value,
            firstName = userInfo.firstName,
            lastName = userInfo.lastName,
            email = userInfo.email,
            review = rating,
        ) ?: throw IllegalStateException("Missing user info")
    }
}
