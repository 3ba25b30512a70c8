/*
 * Submits a Rating2 review for a site location with the reviewer's ids, name and email, returning
 * ResultState, and lists review ids for a location.
 */
package app.repository

import app.model.Rating2
import app.model.ResultState

interface LocationReviewRepository {
    suspend fun submitLocationReview(
        siteId: Long,
        locationId: Int,
        ownerId: Int,
        userId: String,
        firstName: String,
        lastName: String,
        email: String,
        review: Rating2
    ): ResultState

    suspend fun getLocationReviewIds(
        siteId: Long,
        locationId: Int
    ): List<Long>
}
