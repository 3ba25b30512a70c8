/*
 * Maps the user's vote on a review to the app's vote value.
 */
package mapper

import com.mindbodyonline.domain.UserRelationToReview
import com.weldaza.fma.core.domain.UserRelationToReviewEntity

fun UserRelationToReview.toEntity(): UserRelationToReviewEntity = when {
    // An up-vote wins when both flags are set; with neither set, the result is NoVote.
    upVoted -> UserRelationToReviewEntity.UpVote
    downVoted -> UserRelationToReviewEntity.DownVote
    else -> UserRelationToReviewEntity.NoVote
}
