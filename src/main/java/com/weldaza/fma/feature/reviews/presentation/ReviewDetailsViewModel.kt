/*
 * Holds one review for the details dialog and runs its loading and voting. setRating shows the
 * given rating at once and then fetches the current review. On success it shows that review, emits
 * ReviewRefreshed and, for a signed-in member, loads his relation to the review. A vote first
 * checks sign-in, sends the vote and, on success, reloads the review, which reloads the relation
 * in turn. Displayed fields are mapped from ratingState and userRelation, and one-off results go
 * out through actions and errors.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.model.Rating2
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import kotlinx.coroutines.launch
import params.GetReviewParams
import params.UserRelationParams
import params.VoteDownParams
import params.VoteUpParams

/**
 * A review's details: its text, date, helpful votes and the studio's response, refreshed from the reviews API; the
 * signed-in member's vote on it, and his votes (helpful / not helpful); a signed-out member is asked to sign in.
 */
class ReviewDetailsViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val voteUpReview: ReviewVoteUp,
    private val voteDownReview: ReviewVoteDown,
    private val userRelationToReview: GetUserRelationToReview,
    private val getReview: GetReview,
    private val reportReviewAbuse: ReportReviewAbuse,
) : ViewModel() {

    /**
     * Five displayed fields are mapped from this, so each assignment updates the date, vote count
     * and response together.
     */
    val ratingState = MutableLiveData<Rating2>()
    val ratingDate: LiveData<String> = ratingState.map(ReviewDetailsViewModelRatingDateClosure)
    val upVotes: LiveData<Int?> = ratingState.map(ReviewDetailsViewModelUpVotesClosure)
    val showResponse: LiveData<Boolean> = ratingState.map(ReviewDetailsViewModelShowResponseClosure)
    val responseText: LiveData<String> = ratingState.map(ReviewDetailsViewModelResponseTextClosure)
    val responseDate: LiveData<String> = ratingState.map(ReviewDetailsViewModelResponseDateClosure)

    val userRelation = MutableLiveData<UserRelationToReviewEntity>()
    /**
     * Holds a string resource id for the helpful question, derived from the member's vote.
     */
    val ratingHelpfulQueryText: LiveData<Int> = userRelation.map(ReviewDetailsViewModelRatingHelpfulQueryTextClosure)

    val actions = SingleLiveEvent<ReviewDetailsAction>()
    val errors = SingleLiveEvent<ReviewActionError>()

    /** Shows [rating] at once, then its current state and the member's vote on it. */
    fun setRating(rating: Rating2) {
        // The passed rating shows at once, so the dialog has content while the refresh runs; a
        // successful refresh then replaces it.
        showRating(rating)
        refreshReview(rating.id)
    }

    private fun showRating(rating: Rating2) {
        ratingState.value = rating
        // Blank name parts are dropped before joining, so a blank last name gives just the first
        // name, with no trailing space.
        actions.value = ReviewDetailsAction.ShowReviewer(
            listOf(rating.userProfile.firstName, rating.userProfile.lastName).filter { it.isNotBlank() }.joinToString(" ")
        )
        actions.value = ReviewDetailsAction.ShowReviewText(rating.reviewText)
    }

    private fun refreshReview(reviewId: Long) {
        viewModelScope.launch {
            // Any exception from getReview becomes GetReviewFailed, and the rating already shown
            // stays.
            runCatching { getReview(GetReviewParams(reviewId)) }
                .onSuccess {
                    showRating(it)
                    actions.value = ReviewDetailsAction.ReviewRefreshed(it)
                    // The relation is fetched in the same coroutine and only after the refresh
                    // succeeds.
                    fetchRelationToReview(it)
                }
                .onFailure { errors.value = ReviewActionError.GetReviewFailed(it) }
        }
    }

    private suspend fun fetchRelationToReview(rating: Rating2) {
        // Signed out, there is no vote to load: the relation and its action stay unset, and no
        // error is reported.
        if (!getUserLoginStatus.isAuthenticated()) return
        runCatching { ReviewDetailsViewModelFetchRelationToReviewRelationResultClosure1x1(this, rating)() }
            .onSuccess {
                userRelation.value = it
                actions.value = ReviewDetailsAction.ShowUserRelation(it)
            }
            .onFailure { errors.value = ReviewActionError.UserRelationFailed(it) }
    }

    /** The member finds the review helpful; signed out, he is asked to sign in. */
    fun upVote() {
        // The check runs before launching, so a signed-out tap sends RequestLogin and no request.
        if (!getUserLoginStatus.isAuthenticated()) {
            actions.value = ReviewDetailsAction.RequestLogin
            return
        }
        viewModelScope.launch {
            runCatching { ReviewDetailsViewModelReviewUpReviewResultClosure1x1(this@ReviewDetailsViewModel)() }
                .onSuccess {
                    actions.value = ReviewDetailsAction.UpVoteAction
                    // The reload brings the new vote count and, through fetchRelationToReview, the
                    // member's new relation. With no rating set yet, nothing is reloaded.
                    ratingState.value?.let { refreshReview(it.id) }
                }
                .onFailure { errors.value = ReviewActionError.UpVoteFailed(it) }
        }
    }

    /** The member finds the review not helpful; signed out, he is asked to sign in. */
    fun downVote() {
        if (!getUserLoginStatus.isAuthenticated()) {
            actions.value = ReviewDetailsAction.RequestLogin
            return
        }
        viewModelScope.launch {
            runCatching { ReviewDetailsViewModelReviewDownReviewResultClosure1x1(this@ReviewDetailsViewModel)() }
                .onSuccess {
                    actions.value = ReviewDetailsAction.DownVoteAction
                    ratingState.value?.let { refreshReview(it.id) }
                }
                .onFailure { errors.value = ReviewActionError.DownVoteFailed(it) }
        }
    }

    /**
     * Only emits Dismiss; closing the dialog is left to whatever observes actions.
     */
    fun dismiss() {
        actions.value = ReviewDetailsAction.Dismiss
    }

    /**
     * Internal pass-throughs to the injected use cases, so code in the module can reach them
     * without the private fields.
     */
    internal suspend fun getUserRelationToReview(params: UserRelationParams): UserRelationToReviewEntity =
        userRelationToReview(params)

    internal suspend fun reviewVoteUp(params: VoteUpParams) = voteUpReview(params)

    internal suspend fun reviewVoteDown(params: VoteDownParams) = voteDownReview(params)
}
