/*
 * Copies a remote review response into ReviewResponseEntity, turning null text into an empty
 * string and dateRespondedDate into respondedDate.
 */
package app.mapper3

import app.model.ReviewResponseEntity
import com.mindbodyonline.domain.ReviewResponse

fun ReviewResponse.toReviewResponse(): ReviewResponseEntity = ReviewResponseEntity(
    id = id,
    reviewId = reviewId,
    responseText = responseText.orEmpty(),
    respondedDate = dateRespondedDate,
    isDeleted = isDeleted,
)
