package com.weldaza.fma.feature.reviews.presentation

import model.Rating
import app.model.ReviewResponseState

internal object ReviewDetailsViewModelShowResponseClosure : (Rating) -> Boolean {

    override fun invoke(rating: Rating): Boolean = rating.state is ReviewResponseState.RespondedTo
}
