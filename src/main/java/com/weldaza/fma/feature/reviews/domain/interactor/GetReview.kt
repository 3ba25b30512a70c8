/*
 * Fetches one review by id from the remote source and maps it to the app's review model.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import app.model.Rating2 as Review
import app.model.UseCase
import app.mapper3.toReview
import params.GetReviewParams

@StabilityInferred(parameters = 0)
class GetReview(private val reviewsService: ReviewRemoteSource) : UseCase<GetReviewParams, Review> {

    override suspend fun invoke(param: GetReviewParams?): Review {
        // A null param fails with IllegalArgumentException before any remote call.
        if (param == null) {
            throw IllegalArgumentException("Missing param")
        }

        val review = reviewsService.getReview(param.id)
        // If mapping yields null, the same exception and message are thrown.
        return review.toReview() ?: throw IllegalArgumentException("Missing param")
    }
}
