package com.weldaza.fma.core.data.remote.model

/** A further link (social page, web page) of a studio location, with the label it is shown under. */
data class ExtraLink(
    val url: String?,
    val label: String?,
)
