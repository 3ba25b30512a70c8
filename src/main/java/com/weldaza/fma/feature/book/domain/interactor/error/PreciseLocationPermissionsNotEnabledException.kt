package com.weldaza.fma.feature.book.domain.interactor.error

/** Check-in needs the precise (fine) location permission and only the approximate one is granted. */
class PreciseLocationPermissionsNotEnabledException : Exception("Precise location permissions not enabled") {
    /**
     * Breadcrumb text, fuller than the exception message, naming the failed check-in step.
     */
    val breadcrumbMessage: String = "Check-in failed: precise location permissions not enabled"
}
