/*
 * Handles a date pick in the week pager. It stores the week index first, then the date, whose
 * observer in the fragment may request bookable times. It then passes the date with the times
 * screen name to updateRegionDate.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import app.analytics.Analytics
import java.time.LocalDate

class AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x2x1x1x1x2(private val fragment: AppointmentBookableItemsFragment) : Function2<Int, LocalDate, Unit> {
    override fun invoke(weekNum: Int, date: LocalDate) {
        onDateChanged(weekNum, date)
    }

    private fun onDateChanged(weekNum: Int, localDate: LocalDate) {
        fragment.calendarViewModel.selectedWeek = weekNum
        fragment.calendarViewModel.setSelectedDate(localDate)
        fragment.calendarViewModel
            .updateRegionDate(
                Analytics.ScreenNames.appointmentTimesScreenName,
                localDate
            )
    }
}
