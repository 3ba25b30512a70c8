/*
 * A suspending action that votes down the rating currently held in the view model's ratingState,
 * using its id.
 */
package com.weldaza.fma.feature.reviews.presentation

import params.VoteDownParams

internal class ReviewDetailsViewModelReviewDownReviewResultClosure1x1(
    private val model: ReviewDetailsViewModel
) : suspend () -> Unit {

    /**
     * The thrown exception has no message, so callers can tell this case apart only by its type.
     */
    override suspend fun invoke() {
        // Fails when no rating is loaded yet
        model.ratingState.value?.let { rating ->
            model.reviewVoteDown(VoteDownParams(rating.id))
        } ?: throw IllegalArgumentException()
    }
}
