package com.weldaza.fma.feature.profile.presentation

/** The profile's tabs, in order; a deep link names one by its lower-case name. */
enum class ProfileTabs {
    /**
     * Renaming a constant changes the name deep links must use.
     */
    SCHEDULE,
    PASSES,
    WALLET,
    METRICS,
}
