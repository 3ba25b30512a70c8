/*
 * Binds the view model and one rating into a suspending function with no arguments that asks the
 * view model for the user's relation to that rating's id.
 */
package com.weldaza.fma.feature.reviews.presentation

import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import app.model.Rating2 as Rating
import params.UserRelationParams

internal class ReviewDetailsViewModelFetchRelationToReviewRelationResultClosure1x1(
    private val model: ReviewDetailsViewModel,
    private val rating: Rating
) : suspend () -> UserRelationToReviewEntity {

    override suspend fun invoke(): UserRelationToReviewEntity =
        model.getUserRelationToReview(UserRelationParams(rating.id))
}
