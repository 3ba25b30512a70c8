package com.weldaza.fma.feature.profile.domain

/** The profile header's count of classes the user attended. */
sealed class ClassCountStatus {
    /**
     * The count comes as it is from VisitsCount.Count.
     */
    data class Loaded(val count: Int) : ClassCountStatus()

    /**
     * Means there is no count to show, not that the load failed.
     */
    object Unavailable : ClassCountStatus()
}
