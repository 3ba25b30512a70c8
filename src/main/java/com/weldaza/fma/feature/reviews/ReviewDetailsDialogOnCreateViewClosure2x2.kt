/*
 * Logs each failed review operation with its throwable and a message naming the step that failed.
 * Nothing is shown in the dialog and no retry is made here.
 */
package com.weldaza.fma.feature.reviews

import com.weldaza.fma.feature.reviews.presentation.ReviewActionError
import logging.Logger

internal object ReviewDetailsDialogOnCreateViewClosure2x2 : (ReviewActionError) -> Unit {
    override fun invoke(error: ReviewActionError) {
        handleError(error)
    }

    private fun handleError(error: ReviewActionError) {
        // The failure kind selects the message, and every branch passes the error's throwable so
        // its stack trace is kept.
        when (error) {
            is ReviewActionError.UpVoteFailed -> Logger.error(error.throwable, "Network error upVoting review")
            is ReviewActionError.DownVoteFailed -> Logger.error(error.throwable, "Network error downVoting review")
            is ReviewActionError.UserRelationFailed -> Logger.error(error.throwable, "Network error getting user relation to review")
            is ReviewActionError.GetReviewFailed -> Logger.error(error.throwable, "Network error getting review")
        }
    }
}
