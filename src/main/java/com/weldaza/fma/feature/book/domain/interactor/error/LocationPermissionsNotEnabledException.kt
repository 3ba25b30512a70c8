package com.weldaza.fma.feature.book.domain.interactor.error

/** Check-in needs the location permission and the user has granted none. */
class LocationPermissionsNotEnabledException : Exception("Location permissions not enabled") {
    /**
     * Breadcrumb text, fuller than the exception message, naming the failed check-in step.
     */
    val breadcrumbMessage: String = "Check-in failed: location permissions not enabled"
}
