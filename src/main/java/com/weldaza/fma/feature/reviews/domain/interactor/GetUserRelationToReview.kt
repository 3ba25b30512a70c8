/*
 * Fetches the user relation to a review by its id from the remote source and maps it to a domain
 * entity.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import app.model.UseCase
import mapper.toEntity
import params.UserRelationParams

@StabilityInferred(parameters = 0)
class GetUserRelationToReview(private val reviewsService: ReviewRemoteSource) : UseCase<UserRelationParams, UserRelationToReviewEntity> {

    override suspend fun invoke(param: UserRelationParams?): UserRelationToReviewEntity {
        // A null param throws IllegalArgumentException, so callers must always supply the id.
        if (param == null) {
            throw IllegalArgumentException("Missing param")
        }

        val userRelation = reviewsService.getUserRelationToReview(param.id)
        // A null mapping result also throws IllegalArgumentException with the same message.
        return userRelation.toEntity() ?: throw IllegalArgumentException("Missing param")
    }
}
