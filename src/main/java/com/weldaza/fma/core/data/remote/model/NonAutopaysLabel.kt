/*
 * Maps a location's non-autopay heading setting to one of four fixed headings or to custom text;
 * the four objects compare by identity, Custom by its title.
 */
package com.weldaza.fma.core.data.remote.model

/** The heading a location gives its other services (site setting `non_autopay_label`). */
sealed class NonAutopaysLabel {
    object PricingOptions : NonAutopaysLabel()
    object Packages : NonAutopaysLabel()
    object ClassPacks : NonAutopaysLabel()
    object Services : NonAutopaysLabel()
    data class Custom(val title: String) : NonAutopaysLabel()
}

/**
 * Any other text becomes Custom holding that text: "label-packages" gives Packages, while
 * "Memberships" gives Custom("Memberships").
 */
fun String.toNonAutopaysLabel(): NonAutopaysLabel = when (this) {
    "label-pricing-options" -> NonAutopaysLabel.PricingOptions
    "label-packages" -> NonAutopaysLabel.Packages
    "label-class-packs" -> NonAutopaysLabel.ClassPacks
    "label-services" -> NonAutopaysLabel.Services
    else -> NonAutopaysLabel.Custom(this)
}
