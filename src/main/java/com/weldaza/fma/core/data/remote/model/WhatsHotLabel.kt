package com.weldaza.fma.core.data.remote.model

/** The heading of the home screen's promotions (global setting `whats_hot_label`). */
sealed class WhatsHotLabel {
    object Updates : WhatsHotLabel()
    data class Custom(val title: String) : WhatsHotLabel()
}

fun String.toWhatsHotLabel(): WhatsHotLabel = when (this) {
    "label-updates" -> WhatsHotLabel.Updates
    else -> WhatsHotLabel.Custom(this)
}

/**
 * This is the inverse of toWhatsHotLabel. Custom("label-updates") reads back as Updates, not
 * Custom.
 */
fun WhatsHotLabel.toLabelString(): String = when (this) {
    WhatsHotLabel.Updates -> "label-updates"
    is WhatsHotLabel.Custom -> title
}
