/*
 * Calls the reviews endpoints of the connect server. Each public method picks an HTTP method, a
 * path and an answer type and hands them to send, which adds headers and queues a
 * VolleyJsonRequest. Answers and errors reach the given listeners through Volley.
 */
package services

import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.JsonObject
import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.UserRelationToReview
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import lorrenor.api.util.ApiHeaders
import requests.VolleyJsonRequest

/** The connect server's reviews API, called on the app's Volley queue with the signed-in member's token. */
class ReviewsService(
    private val apiClient: ApiClient,
    private val tokenStorage: AuthCacheService,
) {
    /**
     * Reads the list of reviews as a JSON array of Rating.
     */
    fun getRatings(listener: Response.Listener<Array<Rating>>, errorListener: Response.ErrorListener) =
        send(Request.Method.GET, "v1/reviews", Array<Rating>::class.java, listener, errorListener)

    fun getRating(reviewId: Long, listener: Response.Listener<Rating>, errorListener: Response.ErrorListener) =
        send(Request.Method.GET, "v1/reviews/$reviewId", Rating::class.java, listener, errorListener)

    /**
     * Reads how the signed-in member relates to the review, e.g. GET v1/reviews/42/relation for
     * review 42.
     */
    fun getUserRelationToReview(
        reviewId: Long,
        listener: Response.Listener<UserRelationToReview>,
        errorListener: Response.ErrorListener,
    ) = send(Request.Method.GET, "v1/reviews/$reviewId/relation", UserRelationToReview::class.java, listener, errorListener)

    /**
     * Delete, report and the two votes read their answer as a bare JsonObject.
     */
    fun deleteReview(reviewId: Long, listener: Response.Listener<JsonObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.DELETE, "v1/reviews/$reviewId", JsonObject::class.java, listener, errorListener)

    fun reportReview(reviewId: Long, listener: Response.Listener<JsonObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.POST, "v1/reviews/$reviewId/report", JsonObject::class.java, listener, errorListener)

    fun upVoteReview(reviewId: Long, listener: Response.Listener<JsonObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.POST, "v1/reviews/$reviewId/upvote", JsonObject::class.java, listener, errorListener)

    fun downVoteReview(reviewId: Long, listener: Response.Listener<JsonObject>, errorListener: Response.ErrorListener) =
        send(Request.Method.POST, "v1/reviews/$reviewId/downvote", JsonObject::class.java, listener, errorListener)

    /** Sends the member's review of a visit ([params]: its site, visit, stars and text). */
    fun postRating(params: Map<String, String>, listener: Response.Listener<Rating>, errorListener: Response.ErrorListener) =
        send(Request.Method.POST, "v1/reviews", Rating::class.java, listener, errorListener, params)

    /** Replaces the stars and text of the member's review [reviewId] with [params]'. */
    fun putRating(
        reviewId: Long,
        params: Map<String, String>,
        listener: Response.Listener<Rating>,
        errorListener: Response.ErrorListener,
    ) = send(Request.Method.PUT, "v1/reviews/$reviewId", Rating::class.java, listener, errorListener, params)

    /**
     * The path is appended to the connect endpoint, so paths carry no leading slash; params
     * default to none for requests without a body.
     */
    private fun <T> send(
        method: Int,
        path: String,
        responseClass: Class<T>,
        listener: Response.Listener<T>,
        errorListener: Response.ErrorListener,
        params: Map<String, String> = emptyMap(),
    ) {
        // The token is read on every call, so each request carries the token stored at that
        // moment.
        val token = tokenStorage.getToken()
        // Authorization is the token type and access token joined by a space, e.g. Bearer abc.
        // Without a token only the base headers are sent; with one, any Authorization in the base
        // headers is replaced.
        val headers = ApiHeaders.getBaseHeaders() +
            listOfNotNull(token?.let { "Authorization" to "${it.tokenType} ${it.accessToken}" })
        apiClient.getRequestQueue().add(
            VolleyJsonRequest(method, ApiHeaders.getEndpoint().connect + path, responseClass, headers, params, listener, errorListener)
        )
    }
}
