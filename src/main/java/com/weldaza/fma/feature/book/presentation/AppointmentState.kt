/*
 * Describes a schedule item either as already booked, with its visit and cancel status, or as
 * still open to book.
 */
package com.weldaza.fma.feature.book.presentation

import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Visit
import com.mindbodyonline.domain.VisitCancelStatus

/**
 * Sealed, so a when over it must handle both cases, and each exposes the same scheduleItem.
 */
sealed interface AppointmentState {
    val scheduleItem: ScheduleItem

    data class BookedAppointment(
        override val scheduleItem: ScheduleItem,
        val visit: Visit,
        val visitCancelStatus: VisitCancelStatus
    ) : AppointmentState

    data class BookableAppointment(
        override val scheduleItem: ScheduleItem
    ) : AppointmentState
}
