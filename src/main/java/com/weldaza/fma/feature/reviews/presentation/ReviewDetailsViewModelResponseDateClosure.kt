/*
 * Formats a rating's response date with the default formatter. It yields an empty string when the
 * rating is not RespondedTo, has no response or has no date.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.Rating2 as Rating
import app.model.ReviewResponseState
import util.DateFormatter

internal object ReviewDetailsViewModelResponseDateClosure : (Rating) -> String {

    override fun invoke(rating: Rating): String =
        (rating.reviewResponseState as? ReviewResponseState.RespondedTo)?.response?.respondedDate
            ?.let { date -> DateFormatter.default.format(date) }.orEmpty()
}
