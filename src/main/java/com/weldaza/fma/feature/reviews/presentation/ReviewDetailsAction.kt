/*
 * A closed set of actions for review details: dismissing, asking for login, voting up or down, and
 * events carrying a rating, a reviewer, a user relation or review text. Because the class is
 * sealed, a when over it can be exhaustive.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.Rating2 as Rating
import com.weldaza.fma.core.domain.UserRelationToReviewEntity

sealed class ReviewDetailsAction {

    /**
     * Data-less actions are objects, so each is one shared instance and is compared by identity.
     */
    object Dismiss : ReviewDetailsAction()
    object RequestLogin : ReviewDetailsAction()
    data class ReportAbuseSuccess(val rating: Rating) : ReviewDetailsAction()
    data class ReviewEdit(val rating: Rating) : ReviewDetailsAction()
    data class ReviewRefreshed(val rating: Rating) : ReviewDetailsAction()
    object DownVoteAction : ReviewDetailsAction()
    object UpVoteAction : ReviewDetailsAction()
    data class ShowReviewer(val reviewer: String) : ReviewDetailsAction()
    data class ShowUserRelation(val userRelation: UserRelationToReviewEntity) : ReviewDetailsAction()
    data class ShowReviewText(val text: String) : ReviewDetailsAction()
}
