package com.weldaza.fma.core.data.remote

import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.UserRelationToReview

/**
 * The reviews API: the signed-in member's reviews, one review, what the member may do with a review, and his rating of
 * a visit.
 */
interface ReviewRemoteSource {
    suspend fun getReviews(): List<Rating>

    suspend fun getReview(reviewId: Long): Rating

    /**
     * What the member may do with the review; check it before offering delete, report or votes.
     */
    suspend fun getUserRelationToReview(reviewId: Long): UserRelationToReview

    /**
     * These return nothing, so a failed call can only be reported by throwing.
     */
    suspend fun deleteReview(reviewId: Long)

    suspend fun reportReview(reviewId: Long)

    suspend fun voteUp(reviewId: Long)

    suspend fun voteDown(reviewId: Long)

    /** The member's review of the visit [visitId] at [siteId], sent, or his review [reviewId] edited when he has one. */
    suspend fun rateVisit(siteId: Long, visitId: Long, reviewId: Long?, rating: Int, reviewText: String): Rating
}
