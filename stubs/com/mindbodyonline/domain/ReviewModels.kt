// Stand-in for the maker's domain models of reviews (com.mindbodyonline.domain Rating, UserRelationToReview), as the
// reviews API answers them; not served by Maven Central.
package com.mindbodyonline.domain

import java.time.ZonedDateTime
import java.util.Date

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

    // The review's own fields that the app's abuse report names besides these (app.mapper3 toRating)
    var staff: String? = null
        private set
    var staffImageUrl: String? = null
        private set
    var classId: Long = 0
        private set
    var date: Date? = null
        private set
    var reservationId: Long = 0
        private set
    var scheduledClassId: Int = 0
        private set
    var reviewerEmail: String? = null
        private set
    var reported: Boolean = false
        private set
    var reply: Boolean = false
        private set

    /** A review as the abuse report sends it: the fields above, the shared ones under their report names. */
    constructor(
        id: Long,
        staff: String,
        staffImageUrl: String?,
        staffName: String,
        siteId: Int,
        classId: Long,
        date: Date,
        classRemoteId: Long,
        className: String,
        comment: String,
        createdDate: ZonedDateTime,
        reservationId: Long,
        scheduledClassId: Int,
        reviewerId: Long,
        reviewerDisplayName: String,
        reviewerEmail: String,
        likes: Int,
        dislikes: Int,
        reported: Boolean,
        reply: Boolean,
        reviewTypeId: Int,
        rating: Int,
        reviewResponse: ReviewResponse,
    ) : this(
        id, rating, reviewTypeId, comment, reviewResponse, createdDate.toString(), likes, dislikes, siteId,
        locationId = 0, masterLocationId = 0, staffId = 0, staffName = staffName, userId = reviewerId,
        userFirstName = reviewerDisplayName, userLastName = null, userImageUrl = null, visitId = classRemoteId,
        visitName = className,
    ) {
        this.staff = staff
        this.staffImageUrl = staffImageUrl
        this.classId = classId
        this.date = date
        this.reservationId = reservationId
        this.scheduledClassId = scheduledClassId
        this.reviewerEmail = reviewerEmail
        this.reported = reported
        this.reply = reply
    }
}

/** How the signed-in member relates to a review: whether he voted it helpful or not helpful. */
class UserRelationToReview(
    val upVoted: Boolean,
    val downVoted: Boolean,
)
