package com.weldaza.fma.feature.profile.domain

/** Which visits to list: the upcoming ones, the previous ones or all. */
enum class VisitEntityDirection {
    UPCOMING,
    /**
     * Past visits. The milestones ask for these ascending to find the first one.
     */
    PREVIOUS,
    ALL,
}
