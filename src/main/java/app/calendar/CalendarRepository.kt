package app.calendar

import app.calendar.data.CalendarEvent
import app.calendar.data.CalendarEventSummary
import app.model.UserCalendarEntity

/**
 * Every method suspends and must run from a coroutine. setReminders takes event ids rather than
 * CalendarEvent objects, unlike insertEvents and updateEvents.
 */
interface CalendarRepository {
    /** The device's calendars that events can be written to. */
    suspend fun getCalendars(): List<UserCalendarEntity>

    suspend fun getEvents(): List<CalendarEventSummary>

    /**
     * Creates list of events in calendar passed in [calendarId].
     */
    suspend fun insertEvents(calendarId: Long, calendarEvents: List<CalendarEvent>): List<Long>

    /**
     * Update calendar events.
     */
    suspend fun updateEvents(calendarEvents: List<CalendarEvent>): Int

    /**
     * Creates reminders for given set of events.
     */
    suspend fun setReminders(
        reminderTimeInMinutes: Int,
        calendarEventIds: List<Long>
    ): List<Long>
}
