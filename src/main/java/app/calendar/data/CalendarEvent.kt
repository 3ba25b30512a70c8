package app.calendar.data

/** An event to write to a device calendar. */
class CalendarEvent

/** An event read back from the device calendars. */
class CalendarEventSummary
