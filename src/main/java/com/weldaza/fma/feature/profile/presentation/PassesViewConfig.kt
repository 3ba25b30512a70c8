package com.weldaza.fma.feature.profile.presentation

/** How the passes list shows: whether the studio sells passes in the app (the empty row's Buy action). */
data class PassesViewConfig(
    val buyEnabled: Boolean,
)
