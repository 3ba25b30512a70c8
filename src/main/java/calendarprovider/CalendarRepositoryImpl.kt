/*
 * Reads and writes device calendars, events and reminders through the calendar provider's content
 * resolver. The queries turn each cursor row into an entity by reading columns by position, so
 * each projection's order must match the getters that follow it. Cursors are closed by use, and a
 * null cursor yields an empty list. Inserts return the new row ids parsed from the returned URIs.
 * setReminders takes such event ids, so events must be inserted before reminders are set on them.
 */
package calendarprovider

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.provider.CalendarContract
import app.calendar.CalendarRepository
import app.calendar.data.CalendarEvent
import app.calendar.data.CalendarEventSummary
import app.model.UserCalendarEntity

/** The device calendars through the calendar provider's content resolver. */
class CalendarRepositoryImpl(
    private val contentResolver: ContentResolver,
) : CalendarRepository {

    /**
     * Only calendars with an access level at or above CAL_ACCESS_CONTRIBUTOR are listed, so events
     * can be written to each one returned. A null display name becomes an empty string.
     */
    override suspend fun getCalendars(): List<UserCalendarEntity> =
        contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            null
        )?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) UserCalendarEntity(cursor.getLong(0), cursor.getString(1).orEmpty()) else null }
                .toList()
        }.orEmpty()

    /**
     * Lists every event not marked deleted, across all calendars. Column indexes 0 to 7 follow the
     * projection order above.
     */
    override suspend fun getEvents(): List<CalendarEventSummary> =
        contentResolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(
                CalendarContract.Events._ID,
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.EVENT_TIMEZONE,
            ),
            "${CalendarContract.Events.DELETED} = 0",
            null,
            null
        )?.use { cursor ->
            generateSequence {
                if (cursor.moveToNext()) {
                    CalendarEventSummary(
                        id = cursor.getLong(0),
                        calendarId = cursor.getLong(1),
                        title = cursor.getString(2).orEmpty(),
                        description = cursor.getString(3).orEmpty(),
                        location = cursor.getString(4).orEmpty(),
                        startMillis = cursor.getLong(5),
                        endMillis = cursor.getLong(6),
                        timeZone = cursor.getString(7).orEmpty(),
                    )
                } else {
                    // Returning null ends the generated sequence once the cursor runs out of rows.
                    null
                }
            }.toList()
        }.orEmpty()

    /**
     * Each event gets the target calendar id added to its values, because toContentValues leaves
     * CALENDAR_ID out.
     */
    override suspend fun insertEvents(calendarId: Long, calendarEvents: List<CalendarEvent>): List<Long> =
        calendarEvents.mapNotNull { event ->
            val values = event.toContentValues().apply { put(CalendarContract.Events.CALENDAR_ID, calendarId) }
            // An insert the provider refuses (a null URI) is dropped. The result can then be
            // shorter than the input and no longer line up with it by index.
            contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)?.let { ContentUris.parseId(it) }
        }

    /**
     * Updates each event by its id and returns the total number of rows changed. An event whose id
     * matches no row adds 0.
     */
    override suspend fun updateEvents(calendarEvents: List<CalendarEvent>): Int =
        calendarEvents.sumOf { event ->
            contentResolver.update(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.id),
                event.toContentValues(),
                null,
                null
            )
        }

    override suspend fun setReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long> =
        calendarEventIds.mapNotNull { eventId ->
            val values = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, reminderTimeInMinutes)
                // An alert reminder that fires reminderTimeInMinutes before the event starts; 60,
                // for example, alerts an hour before.
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // As with events, an insert that returns null is left out of the returned reminder
            // ids.
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)?.let { ContentUris.parseId(it) }
        }

    /**
     * The deleted flag is written as DELETED 1 or 0, which is how an update marks an event as
     * removed.
     */
    private fun CalendarEvent.toContentValues() = ContentValues().apply {
        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DESCRIPTION, description)
        put(CalendarContract.Events.EVENT_LOCATION, location)
        put(CalendarContract.Events.DTSTART, startMillis)
        put(CalendarContract.Events.DTEND, endMillis)
        put(CalendarContract.Events.EVENT_TIMEZONE, timeZone)
        put(CalendarContract.Events.DELETED, if (deleted) 1 else 0)
    }
}
