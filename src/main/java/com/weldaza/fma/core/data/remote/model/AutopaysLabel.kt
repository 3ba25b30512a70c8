/*
 * Turns the autopay_label site setting into a fixed heading kind, and keeps any other text as a
 * custom title.
 */
package com.weldaza.fma.core.data.remote.model

/** The heading a location gives its autopay services (site setting `autopay_label`). */
sealed class AutopaysLabel {
    object Autopays : AutopaysLabel()
    object Memberships : AutopaysLabel()
    object Contracts : AutopaysLabel()
    object VIPs : AutopaysLabel()
    data class Custom(val title: String) : AutopaysLabel()
}

/**
 * Matching is exact and case-sensitive, so "Label-VIPs" becomes Custom("Label-VIPs") rather than
 * VIPs.
 */
fun String.toAutoPayLabel(): AutopaysLabel = when (this) {
    "label-autopays" -> AutopaysLabel.Autopays
    "label-memberships" -> AutopaysLabel.Memberships
    "label-contracts" -> AutopaysLabel.Contracts
    "label-vips" -> AutopaysLabel.VIPs
    else -> AutopaysLabel.Custom(this)
}
