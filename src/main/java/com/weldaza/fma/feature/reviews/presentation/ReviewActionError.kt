/*
 * Has one case for each review details call that can fail, set by the matching onFailure in the
 * view model; each case keeps the caught throwable.
 */
package com.weldaza.fma.feature.reviews.presentation

/** A review details call that failed, with its cause. */
sealed class ReviewActionError {
    abstract val throwable: Throwable

    data class UpVoteFailed(override val throwable: Throwable) : ReviewActionError()
    data class DownVoteFailed(override val throwable: Throwable) : ReviewActionError()
    data class UserRelationFailed(override val throwable: Throwable) : ReviewActionError()
    data class GetReviewFailed(override val throwable: Throwable) : ReviewActionError()
}
