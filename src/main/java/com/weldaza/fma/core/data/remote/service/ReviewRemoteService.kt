/*
 * Adapts the callback-based ReviewsService into suspend functions for listing, reading, rating,
 * deleting, reporting and voting on reviews. Every method suspends in suspendCancellableCoroutine
 * and passes a success and an error listener that share its continuation. It returns what the
 * success listener resumes with, or throws the VolleyError the error listener receives. Listener
 * classes are grouped by result type: ratings list, single rating, user relation and Unit.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.ReviewRemoteSource
import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.UserRelationToReview
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import services.ReviewsService

class ReviewRemoteService(private val reviewsService: ReviewsService) : ReviewRemoteSource {

    /**
     * The service delivers an Array<Rating> that RatingsSuccessListener exposes as a List, so an
     * empty array becomes an empty list.
     */
    override suspend fun getReviews(): List<Rating> = suspendCancellableCoroutine { continuation ->
        reviewsService.getRatings(
            RatingsSuccessListener(continuation),
            RatingsErrorListener(continuation)
        )
    }

    override suspend fun getReview(reviewId: Long): Rating = suspendCancellableCoroutine { continuation ->
        reviewsService.getRating(
            reviewId,
            RatingSuccessListener(continuation),
            RatingErrorListener(continuation)
        )
    }

    /**
     * Resolves to the UserRelationToReview object the service returns for this review, passed on
     * unchanged.
     */
    override suspend fun getUserRelationToReview(reviewId: Long): UserRelationToReview =
        suspendCancellableCoroutine { continuation ->
            reviewsService.getUserRelationToReview(
                reviewId,
                UserRelationSuccessListener(continuation),
                UserRelationErrorListener(continuation)
            )
        }

    /**
     * The explicit <Unit> type argument fixes the result type, since the function declares none;
     * ReviewFlagSuccessListener discards the response body.
     */
    override suspend fun deleteReview(reviewId: Long) = suspendCancellableCoroutine<Unit> { continuation ->
        reviewsService.deleteReview(
            reviewId,
            ReviewFlagSuccessListener(continuation),
            ReviewFlagErrorListener(continuation)
        )
    }

    /**
     * Report, up-vote and down-vote share ReviewUnitSuccessListener and ReviewUnitErrorListener,
     * which, like the delete listeners, resume with Unit whatever the response body.
     */
    override suspend fun reportReview(reviewId: Long) = suspendCancellableCoroutine<Unit> { continuation ->
        reviewsService.reportReview(
            reviewId,
            ReviewUnitSuccessListener(continuation),
            ReviewUnitErrorListener(continuation)
        )
    }

    override suspend fun voteUp(reviewId: Long) = suspendCancellableCoroutine<Unit> { continuation ->
        reviewsService.upVoteReview(
            reviewId,
            ReviewUnitSuccessListener(continuation),
            ReviewUnitErrorListener(continuation)
        )
    }

    override suspend fun voteDown(reviewId: Long) = suspendCancellableCoroutine<Unit> { continuation ->
        reviewsService.downVoteReview(
            reviewId,
            ReviewUnitSuccessListener(continuation),
            ReviewUnitErrorListener(continuation)
        )
    }

    /**
     * Every field is sent as a string: siteId 12, visitId 345, rating 4 and text "Great" give
     * {siteId=12, visitId=345, rating=4, reviewText=Great}. reviewId is not put in the map but
     * selects the call below.
     */
    override suspend fun rateVisit(siteId: Long, visitId: Long, reviewId: Long?, rating: Int, reviewText: String): Rating =
        suspendCancellableCoroutine { continuation ->
            val params = mapOf(
                "siteId" to siteId.toString(),
                "visitId" to visitId.toString(),
                "rating" to rating.toString(),
                "reviewText" to reviewText,
            )
            // A null reviewId creates a new rating with postRating; a non-null one updates that
            // review with putRating. Both resume with the Rating the service returns.
            if (reviewId == null) {
                reviewsService.postRating(params, RatingSuccessListener(continuation), RatingErrorListener(continuation))
            } else {
                reviewsService.putRating(reviewId, params, RatingSuccessListener(continuation), RatingErrorListener(continuation))
            }
        }

    private class RatingsSuccessListener(
        private val continuation: CancellableContinuation<List<Rating>>,
    ) : Response.Listener<Array<Rating>> {
        override fun onResponse(ratings: Array<Rating>) {
            // asList wraps the array as a List view rather than copying it.
            continuation.resume(ratings.asList())
        }
    }

    private class RatingsErrorListener(
        private val continuation: CancellableContinuation<List<Rating>>,
    ) : Response.ErrorListener {
        /**
         * The VolleyError is rethrown from getReviews in the caller's coroutine.
         */
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class RatingSuccessListener(
        private val continuation: CancellableContinuation<Rating>,
    ) : Response.Listener<Rating> {
        override fun onResponse(rating: Rating) {
            continuation.resume(rating)
        }
    }

    private class RatingErrorListener(
        private val continuation: CancellableContinuation<Rating>,
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class UserRelationSuccessListener(
        private val continuation: CancellableContinuation<UserRelationToReview>,
    ) : Response.Listener<UserRelationToReview> {
        override fun onResponse(relation: UserRelationToReview) {
            continuation.resume(relation)
        }
    }

    private class UserRelationErrorListener(
        private val continuation: CancellableContinuation<UserRelationToReview>,
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Generic in T so it accepts any response type; the value is ignored and the continuation
     * resumes with Unit.
     */
    private class ReviewFlagSuccessListener<T>(private val continuation: CancellableContinuation<Unit>) :
        Response.Listener<T> {
        override fun onResponse(response: T) {
            continuation.resume(Unit)
        }
    }

    private class ReviewFlagErrorListener(private val continuation: CancellableContinuation<Unit>) :
        Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    private class ReviewUnitSuccessListener<T>(private val continuation: CancellableContinuation<Unit>) :
        Response.Listener<T> {
        override fun onResponse(response: T) {
            continuation.resume(Unit)
        }
    }

    private class ReviewUnitErrorListener(private val continuation: CancellableContinuation<Unit>) :
        Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }
}
