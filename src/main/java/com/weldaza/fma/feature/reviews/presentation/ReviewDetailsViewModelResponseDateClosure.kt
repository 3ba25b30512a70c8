package com.weldaza.fma.feature.reviews.presentation

import model.Rating
import app.model.ReviewResponseState
import util.DateFormatter

internal object ReviewDetailsViewModelResponseDateClosure : (Rating) -> String {

    override fun invoke(rating: Rating): String =
        (rating.state as? ReviewResponseState.RespondedTo)?.response?.respondedDate
            ?.let { date -> DateFormatter.default.format(date) }.orEmpty()
}
