package com.weldaza.fma.feature.profile.presentation

/** An active pass as its row shows it: its name, when it renews or expires, and what remains of it. */
data class PassItem(
    val description: String,
    val renewalDate: String,
    val remaining: String,
)
