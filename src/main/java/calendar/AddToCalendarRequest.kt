package calendar

import app.model.ClassEntity

/** Classes to put on the device calendar [calendarId], their events titled after [userFirstName] when one is given. */
data class AddToCalendarRequest(
    val calendarId: Long,
    val classes: List<ClassEntity>,
    val userFirstName: String,
)
