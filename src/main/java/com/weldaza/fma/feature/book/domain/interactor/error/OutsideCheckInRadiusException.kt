package com.weldaza.fma.feature.book.domain.interactor.error

/** The user is farther from the studio than its self check-in radius. */
class OutsideCheckInRadiusException : Exception("Outside check-in radius") {
    /**
     * Breadcrumb text, fuller than the exception message, naming the failed check-in step.
     */
    val breadcrumbMessage: String = "Check-in failed: outside the studio's check-in radius"
}
