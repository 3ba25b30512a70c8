/*
 * Fetches bookable staff times for a date range through AppointmentBookableTimesViewModel.
 */
package com.weldaza.fma.feature.book.appointment.presentation.viewmodel

import booking.GetStaffBookableTimeRangesParam
import com.weldaza.fma.util.endOfDayTime
import com.weldaza.fma.util.startOfDayTime
import dateformat.isoDateTimeFormatter
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import app.schedule.BookableTimesResult

internal class AppointmentBookableTimesViewModelRequestBookableTimesGetBookableTimesCallClosure1x1(
    private val viewModel: AppointmentBookableTimesViewModel,
    private val startDate: LocalDate,
    private val endDate: LocalDate
) : suspend (CoroutineScope) -> BookableTimesResult {

    override suspend fun invoke(scope: CoroutineScope): BookableTimesResult {
        // requireNotNull throws IllegalArgumentException if sessionType is unset. The window runs
        // from startDate's start-of-day time to endDate's end-of-day time, and both ends are
        // ISO-formatted.
        val params = GetStaffBookableTimeRangesParam(
            sessionType = requireNotNull(viewModel.sessionType),
            startDateTime = startDate.startOfDayTime().format(isoDateTimeFormatter),
            endDateTime = endDate.endOfDayTime().format(isoDateTimeFormatter)
        )

        return viewModel.getBookableTimes(params)
    }
}
