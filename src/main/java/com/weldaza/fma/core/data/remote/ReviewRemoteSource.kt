package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.UserRelationToReview

/** The reviews API: the signed-in member's reviews, one review, and what the member may do with a review. */
interface ReviewRemoteSource {
    suspend fun getReviews(): List<Rating>

    suspend fun getReview(reviewId: Long): Rating

    suspend fun getUserRelationToReview(reviewId: Long): UserRelationToReview

    suspend fun deleteReview(reviewId: Long)

    suspend fun reportReview(reviewId: Long)

    suspend fun voteUp(reviewId: Long)

    suspend fun voteDown(reviewId: Long)
}
