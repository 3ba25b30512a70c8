package com.weldaza.fma.feature.milestones.presentation.components

import androidx.annotation.StringRes
import com.weldaza.bsma.R

/**
 * String resources for the Book CTA copy.
 */
object BookCtaStrings {
    /**
     * Resource ids only; resolve them to text when displayed.
     */
    @StringRes
    val descriptionRes: Int = R.string.achievements_book_cta_description

    @StringRes
    val labelRes: Int = R.string.achievements_book_cta_label
}
