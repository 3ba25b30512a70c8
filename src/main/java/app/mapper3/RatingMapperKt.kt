package app.mapper3

import app.model.Rating2
import app.util.DateConverter
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.ReviewResponse

fun Rating2.toRating() = Rating(
    id = id,
    staff = staff.name,
    staffImageUrl = staff.imageUrl,
    staffName = staff.firstName,
    siteId = staff.site.id,
    classId = classId,
    date = DateConverter.parse(date),
    classRemoteId = classInstance.id,
    className = classInstance.name,
    comment = comment,
    createdDate = reviewDate,
    reservationId = 0L,
    scheduledClassId = 0,
    reviewerId = reviewer.id,
    reviewerDisplayName = reviewer.name,
    reviewerEmail = reviewer.email,
    likes = likes,
    dislikes = dislikes,
    reported = reported,
    reply = false,
    reviewTypeId = ReviewTypeEntity.CLASS.value,
    rating = 0,
    reviewResponse = ReviewResponse()
)
