/*
 * Lists the enrollment outcomes for a class visit. Only the waitlisted case carries data: its
 * waitlist ID and position.
 */
package com.weldaza.fma.feature.home.presentation

sealed class EnrollmentState {
    object Enrolled : EnrollmentState()
    object Open : EnrollmentState()
    object Full : EnrollmentState()
    data class Waitlisted(
        val waitlistId: Long,
        val waitlistPosition: Int,
    ) : EnrollmentState()

    object Unavailable : EnrollmentState()
}
