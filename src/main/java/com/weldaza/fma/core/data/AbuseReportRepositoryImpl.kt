/*
 * Reports a location review as abusive through the review-report API and, once that call returns
 * without throwing, records the review as blocked in the local DAO. getLocationReviewIds reads
 * those blocked ids back, so a review reported here shows up there. Network failures come back as
 * an error state rather than being thrown, so callers only need to inspect the returned
 * ResultState.
 */
package com.weldaza.fma.core.data

import android.content.Context
import com.weldaza.bsma.R
import com.weldaza.fma.core.data.cache.BlockedReviewDao
import com.weldaza.fma.core.data.remote.service.ReviewReportApi
import app.mapper3.toRating
import app.model.ResultState
import app.model.Rating2
import app.repository.LocationReviewRepository
import request.AbuseReportRequest

class AbuseReportRepositoryImpl(
    private val blockedReviewDao: BlockedReviewDao,
    private val abuseReportService: ReviewReportApi,
    private val context: Context,
) : LocationReviewRepository {
    /**
     * The DAO takes the site and location ids as strings and returns string ids; toLong throws if
     * any stored id is not numeric.
     */
    override suspend fun getLocationReviewIds(siteId: Long, locationId: Int): List<Long> =
        blockedReviewDao.getBlockedReviewIds(siteId.toString(), locationId.toString()).map {
            it.toLong()
        }

    override suspend fun submitLocationReview(
        siteId: Long,
        locationId: Int,
        ownerId: Int,
        userId: String,
        firstName: String,
        lastName: String,
        email: String,
        review: Rating2,
    ): ResultState =
        reportReviewToNetwork(userId, firstName, lastName, email, ownerId, review).also {
            // Hide the review locally once the report has been accepted
            if (it is ResultState.IdleState) {
                blockedReviewDao.blockReview(review.id, siteId, locationId.toString())
            }
        }

    private suspend fun reportReviewToNetwork(
        userId: String,
        firstName: String,
        lastName: String,
        email: String,
        ownerId: Int,
        review: Rating2,
    ): ResultState =
        try {
            // The request combines the reporter's identity, two fixed app identifiers, the owner
            // id as text and the review mapped through toRating.
            val request =
                AbuseReportRequest(
                    userId,
                    firstName,
                    lastName,
                    email,
                    "MBBMA",
                    context.getString(R.string.bma_app_name),
                    ownerId.toString(),
                    review.toRating(),
                )
            abuseReportService.reportReview(request)
            // IdleState is the success signal that submitLocationReview checks before blocking the
            // review.
            ResultState.IdleState
        } catch (e: Exception) {
            // Any exception becomes an ErrorState carrying only the exception's cause, which is
            // null when the thrown exception had none.
            ResultState.ErrorState(e.cause)
        }

    companion object
}
