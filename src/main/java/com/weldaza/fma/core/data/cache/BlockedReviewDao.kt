package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.CachedBlockedReview

/**
 * Data Access Object for the reviews the user reported, kept hidden across cache purges
 */
@Dao
abstract class BlockedReviewDao : BaseDao<CachedBlockedReview>() {

    @Query("SELECT review_id FROM blocked_reviews WHERE site_id = :siteId AND location_id = :locationId")
    abstract suspend fun getBlockedReviewIds(siteId: String, locationId: String): List<String>

    /**
     * blocked_reviews stores every ID as text. The numeric reviewId and siteId are converted here,
     * and getBlockedReviewIds takes and returns strings for the same reason.
     */
    suspend fun blockReview(reviewId: Long, siteId: Long, locationId: String) =
        insertOrUpdate(CachedBlockedReview(reviewId.toString(), siteId.toString(), locationId))

    companion object
}
