/*
 * Turns a rating into its creation date, formatted by the shared default date formatter.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.Rating2 as Rating
import util.DateFormatter

internal object ReviewDetailsViewModelRatingDateClosure : (Rating) -> String {

    override fun invoke(rating: Rating): String = rating.run { DateFormatter.default.format(createdDate) }
}
