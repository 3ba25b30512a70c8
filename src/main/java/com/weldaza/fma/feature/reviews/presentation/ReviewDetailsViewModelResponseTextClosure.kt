/*
 * Gives the text of a rating's response, or an empty string when the rating is not RespondedTo or
 * has no response text.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.Rating2 as Rating
import app.model.ReviewResponseState

internal object ReviewDetailsViewModelResponseTextClosure : (Rating) -> String {

    override fun invoke(rating: Rating): String =
        (rating.reviewResponseState as? ReviewResponseState.RespondedTo)?.response?.responseText.orEmpty()
}
