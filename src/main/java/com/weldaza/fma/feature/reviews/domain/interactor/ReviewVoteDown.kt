/*
 * Sends a down-vote for the review id in the params to the remote source. Nothing is returned, so
 * success means only that the call did not throw.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import app.model.UseCase
import params.VoteDownParams

@StabilityInferred(parameters = 0)
class ReviewVoteDown(private val reviewsService: ReviewRemoteSource) : UseCase<VoteDownParams, Unit> {

    override suspend fun invoke(param: VoteDownParams?) {
        if (param == null) {
            throw IllegalArgumentException("Missing param")
        }

        reviewsService.voteDown(param.id)
    }
}
