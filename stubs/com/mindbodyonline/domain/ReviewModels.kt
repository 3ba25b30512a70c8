// Stand-in for the maker's domain models of reviews (com.mindbodyonline.domain Rating, UserRelationToReview), as the
// reviews API answers them; not served by Maven Central.
package com.mindbodyonline.domain

import java.time.ZonedDateTime

/** A member's review of a visit. */
class Rating(
    val id: Long,
    val rating: Int,
    val reviewTypeId: Int,
    val reviewText: String?,
    val reviewResponse: ReviewResponse?,
    private val createdDateTime: String,
    val upVotes: Int,
    val downVotes: Int,
    val siteId: Int,
    val locationId: Int,
    val masterLocationId: Long,
    val staffId: Long,
    val staffName: String?,
    val userId: Long,
    val userFirstName: String?,
    val userLastName: String?,
    val userImageUrl: String?,
    val visitId: Long,
    val visitName: String?,
) {
    val createdDate: ZonedDateTime
        get() = ZonedDateTime.parse(createdDateTime)
}

/** How the signed-in member relates to a review. */
class UserRelationToReview
