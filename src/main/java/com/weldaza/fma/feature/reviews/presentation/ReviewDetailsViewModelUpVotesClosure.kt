package com.weldaza.fma.feature.reviews.presentation

import model.Rating

internal object ReviewDetailsViewModelUpVotesClosure : (Rating) -> Int? {

    override fun invoke(rating: Rating): Int? = rating.upVotes
}
