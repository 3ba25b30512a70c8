/*
 * Sends an up-vote for the review id in the params to the remote source. Nothing is returned, so
 * success means only that the call did not throw.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import app.model.UseCase
import params.VoteUpParams

@StabilityInferred(parameters = 0)
class ReviewVoteUp(private val reviewsService: ReviewRemoteSource) : UseCase<VoteUpParams, Unit> {

    override suspend fun invoke(param: VoteUpParams?) {
        if (param == null) {
            throw IllegalArgumentException("Missing param")
        }

        reviewsService.voteUp(param.id)
    }
}
