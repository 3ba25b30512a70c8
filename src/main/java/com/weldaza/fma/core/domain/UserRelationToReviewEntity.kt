package com.weldaza.fma.core.domain

/** How the signed-in member has voted on a review: helpful, not helpful, or not at all. */
sealed class UserRelationToReviewEntity {
    /**
     * Each state is a single object, so exactly one instance exists per state.
     */
    object UpVote : UserRelationToReviewEntity()
    object DownVote : UserRelationToReviewEntity()
    object NoVote : UserRelationToReviewEntity()
}
