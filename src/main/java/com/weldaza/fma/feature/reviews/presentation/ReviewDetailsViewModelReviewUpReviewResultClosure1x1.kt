/*
 * A suspending action that votes up the view model's current rating by its id.
 */
package com.weldaza.fma.feature.reviews.presentation

import params.VoteUpParams

internal class ReviewDetailsViewModelReviewUpReviewResultClosure1x1(
    private val model: ReviewDetailsViewModel
) : suspend () -> Unit? {

    override suspend fun invoke(): Unit? {
        // Without a rating it returns null and skips the vote, where the down-vote closure throws
        // instead.
        val rating = model.ratingState.value ?: return null
        model.reviewVoteUp(VoteUpParams(rating.id))
        return Unit
    }
}
