package app.calendar.data

/** An event to write to a device calendar ([id] 0 for a new one); a [deleted] event is taken off its calendar. */
data class CalendarEvent(
    val id: Long = 0,
    val title: String,
    val description: String,
    val location: String,
    val startMillis: Long,
    val endMillis: Long,
    val timeZone: String,
    val deleted: Boolean = false,
)

/** An event read back from the device calendars. */
data class CalendarEventSummary(
    val id: Long,
    val calendarId: Long,
    val title: String,
    val description: String,
    val location: String,
    val startMillis: Long,
    val endMillis: Long,
    val timeZone: String,
)
