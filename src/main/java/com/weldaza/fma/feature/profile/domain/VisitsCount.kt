package com.weldaza.fma.feature.profile.domain

/** The signed-in user's class visit count, where the owner shows it. */
sealed class VisitsCount {
    /**
     * There is no count to show, which differs from a count of zero.
     */
    object None : VisitsCount()

    data class Count(val count: Int) : VisitsCount()
}
