package com.weldaza.fma.feature.reviews.presentation

import model.Rating
import app.model.ReviewResponseState

internal object ReviewDetailsViewModelResponseTextClosure : (Rating) -> String {

    override fun invoke(rating: Rating): String =
        (rating.state as? ReviewResponseState.RespondedTo)?.response?.responseText.orEmpty()
}
