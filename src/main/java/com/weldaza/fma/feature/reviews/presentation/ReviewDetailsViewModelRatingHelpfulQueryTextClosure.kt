/*
 * Picks the string resource for the helpfulness prompt from the user's relation to a review. The
 * user gets a thank-you once they have voted either way, and the helpful query otherwise.
 */
package com.weldaza.fma.feature.reviews.presentation

import com.weldaza.bsma.R
import com.weldaza.fma.core.domain.UserRelationToReviewEntity

internal object ReviewDetailsViewModelRatingHelpfulQueryTextClosure : (UserRelationToReviewEntity) -> Int {

    override fun invoke(relationToReview: UserRelationToReviewEntity): Int =
        when (relationToReview) {
            // Every other relation value falls to the else branch.
            UserRelationToReviewEntity.DownVote, UserRelationToReviewEntity.UpVote -> R.string.feedback_thanks
            else -> R.string.rating_helpful_query
        }
}
