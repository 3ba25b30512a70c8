/*
 * Handles each review-details action for the dialog it holds. Votes are only sent to analytics as
 * named events, display actions call the matching dialog method with the action's data, and any
 * other action is ignored.
 */
package com.weldaza.fma.feature.reviews

import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsAction
import com.weldaza.fma.util.Analytics

internal class ReviewDetailsDialogOnCreateViewClosure2x1(
    private val dialog: ReviewDetailsDialog
) : (ReviewDetailsAction) -> Unit {

    override fun invoke(action: ReviewDetailsAction) {
        handleAction(action)
    }

    private fun handleAction(action: ReviewDetailsAction) {
        when (action) {
            // UpVote and DownVote are objects, so they match by equality, while the other actions
            // carry data and match by type.
            ReviewDetailsAction.DownVoteAction -> Analytics.instance.track("DownVote")
            ReviewDetailsAction.UpVoteAction -> Analytics.instance.track("UpVote")
            is ReviewDetailsAction.ShowReviewer -> dialog.showReviewer(action.reviewer)
            is ReviewDetailsAction.ShowUserRelation -> dialog.showUserRelation(action.userRelation)
            is ReviewDetailsAction.ShowReviewText -> dialog.showReviewText(action.text)
            is ReviewDetailsAction.Dismiss -> dialog.closeDialog()
            is ReviewDetailsAction.RequestLogin -> dialog.requestLogin()
            else -> Unit
        }
    }
}
