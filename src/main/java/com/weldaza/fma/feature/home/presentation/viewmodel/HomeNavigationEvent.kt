package com.weldaza.fma.feature.home.presentation.viewmodel

import java.time.ZonedDateTime

/** Where a tap on a home card leads: a class, an appointment or the times of a service. */
sealed class HomeNavigationEvent {
    /**
     * day is null when the start has no time of day, as for a date-only ClassStartTime.
     */
    data class ClassDetails(val classId: Long, val day: ZonedDateTime?, val siteId: Long) : HomeNavigationEvent()
    data class AppointmentDetails(val visitId: Long, val siteId: Long) : HomeNavigationEvent()
    data class AppointmentTimes(val serviceId: Long, val day: ZonedDateTime?) : HomeNavigationEvent()
}
