/*
 * Converts a Rating2 into a domain Rating by copying its staff, studio, visit and reviewer fields,
 * and fills fields that have no source value with fixed defaults.
 */
package app.mapper3

import app.model.Rating2
import datetime.DateConverter
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.ReviewResponse

/**
 * The visitId fills both classId and classRemoteId, and createdDate is kept raw as well as parsed
 * into date. Every result is typed as a class review, is neither reported nor a reply, and has
 * zero reservation and scheduled-class ids.
 */
fun Rating2.toRating() = Rating(
    id = id,
    staff = staff.name,
    staffImageUrl = staff.imageUrl,
    staffName = staff.firstName,
    siteId = studio.siteId,
    classId = visitId,
    date = DateConverter.parse(createdDate),
    classRemoteId = visitId,
    className = className,
    comment = reviewText,
    createdDate = createdDate,
    reservationId = 0L,
    scheduledClassId = 0,
    reviewerId = userProfile.id.id,
    reviewerDisplayName = userProfile.firstName,
    reviewerEmail = userProfile.username,
    likes = upVotes,
    dislikes = downVotes,
    reported = false,
    reply = false,
    reviewTypeId = ReviewTypeEntity.CLASS.value,
    rating = rating,
    reviewResponse = ReviewResponse()
)
