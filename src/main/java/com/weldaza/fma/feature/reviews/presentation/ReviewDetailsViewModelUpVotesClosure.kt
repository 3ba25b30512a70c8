/*
 * Passes a rating's up-vote count through unchanged, null included.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.Rating2 as Rating

internal object ReviewDetailsViewModelUpVotesClosure : (Rating) -> Int? {

    override fun invoke(rating: Rating): Int? = rating.upVotes
}
