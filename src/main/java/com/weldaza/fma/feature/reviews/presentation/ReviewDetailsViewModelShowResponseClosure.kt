/*
 * Decides whether a response is shown. It is true for any RespondedTo state, even one whose text
 * closure yields an empty string.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.Rating2 as Rating
import app.model.ReviewResponseState

internal object ReviewDetailsViewModelShowResponseClosure : (Rating) -> Boolean {

    override fun invoke(rating: Rating): Boolean = rating.reviewResponseState is ReviewResponseState.RespondedTo
}
