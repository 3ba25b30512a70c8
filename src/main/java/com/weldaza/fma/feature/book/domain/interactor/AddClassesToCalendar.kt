package com.weldaza.fma.feature.book.domain.interactor

import app.model.UseCase
import app.repository.ClassRepository
import calendar.AddToCalendarRequest
import calendar.DeviceCalendarProvider

/** Puts the classes on a device calendar, each event reminding the member ahead of its class; returns the events' ids. */
class AddClassesToCalendar(
    private val classRepositoryLegacy: ClassRepository,
    private val deviceCalendarProvider: DeviceCalendarProvider,
) : UseCase<AddToCalendarRequest, List<Long>> {
    override suspend operator fun invoke(param: AddToCalendarRequest?): List<Long> {
        // A null request is rejected before any calendar is touched.
        if (param == null) throw IllegalArgumentException()
        val eventIds = classRepositoryLegacy.addClassesToCalendar(param.calendarId, param.classes, param.userFirstName)
        // Reminders are set only on the events just created, at the provider's minutes before each
        // class.
        classRepositoryLegacy.scheduleClassReminders(deviceCalendarProvider.reminderTimeInMinutes, eventIds)
        return eventIds
    }
}
