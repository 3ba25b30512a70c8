package com.weldaza.fma.feature.book.domain.interactor.error

/** The device has no last known location to measure the distance to the studio from. */
class CheckLocationException : Exception("Could not check location") {
    /**
     * Breadcrumb text, fuller than the exception message, naming the failed check-in step.
     */
    val breadcrumbMessage: String = "Check-in failed: no last known location"
}
