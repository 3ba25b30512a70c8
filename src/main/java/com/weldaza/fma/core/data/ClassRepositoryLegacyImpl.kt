/*
 * Combines remote class lookups with the device calendar. Class details and payment status come
 * from RemoteApi, while adding, reminding and removing work on calendar events built from each
 * class. Adding inserts one event per class, and reminders are then set on the event ids that come
 * back. Removing finds existing events by title and start time and rewrites them as deleted.
 */
package com.weldaza.fma.core.data

import app.calendar.CalendarRepository
import app.calendar.data.CalendarEvent
import app.model.ClassEntity
import app.model.ClassStartTime
import app.model.UserCalendarEntity
import app.repository.ClassRepository
import app.repository.DataSource
import com.weldaza.fma.core.data.cache.ClassCache
import com.weldaza.fma.core.data.remote.RemoteApi
import com.weldaza.fma.core.domain.ClassPaymentStatusType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A class's details and payment status from the Connect API ([subscriberId] is the class's site), and its events on
 * the device calendars: a class's event is titled with its name, after the family member's first name when one books.
 */
class ClassRepositoryLegacyImpl(
    private val remoteApi: RemoteApi,
    private val calendarRepository: CalendarRepository,
    private val classCache: ClassCache,
) : ClassRepository {

    override suspend fun getClassList(): List<UserCalendarEntity> = calendarRepository.getCalendars()

    /**
     * Events are matched only by title and start time, so removal needs the same userFirstName
     * that was used when adding. A class added as "Ann: Yoga" is not found when removed with no
     * name.
     */
    override suspend fun removeClassesFromCalendar(classes: List<ClassEntity>, userFirstName: String?): Int {
        val events = calendarRepository.getEvents()
        val removed = classes.flatMap { classEntity ->
            val event = classEntity.toCalendarEvent(userFirstName)
            // Every matching event is marked, so a class added twice is removed twice. The event's
            // calendar id is not compared.
            events.filter { it.title == event.title && it.startMillis == event.startMillis }.map {
                // Keeps the fields rebuilt from the class but takes the found row's id. The update
                // then writes DELETED as 1.
                event.copy(id = it.id, deleted = true)
            }
        }
        // Returns the number of calendar rows the update changed.
        return calendarRepository.updateEvents(removed)
    }

    override suspend fun scheduleClassReminders(reminderTimeInMinutes: Int, calendarEventIds: List<Long>): List<Long> =
        calendarRepository.setReminders(reminderTimeInMinutes, calendarEventIds)

    override suspend fun addClassesToCalendar(calendarId: Long, classes: List<ClassEntity>, userFirstName: String): List<Long> =
        calendarRepository.insertEvents(calendarId, classes.map { it.toCalendarEvent(userFirstName) })

    /**
     * Wraps the one-shot remote call in a cold flow that calls the API and emits once each time it
     * is collected.
     */
    override fun fetchClassDetails(classId: Long, subscriberId: Long, source: DataSource?): Flow<ClassEntity> =
        flow { emit(fetchClassDetailsSuspend(classId, subscriberId, source)) }

    override suspend fun fetchClassDetailsSuspend(classId: Long, subscriberId: Long, source: DataSource?): ClassEntity =
        remoteApi.getClassDetails(classId, subscriberId)

    override fun fetchClassPaymentStatus(
        classId: Long,
        subscriberId: Long,
        source: DataSource?
    ): Flow<ClassPaymentStatusType> = flow { emit(remoteApi.getClassPaymentStatus(classId, subscriberId)) }

    private fun ClassEntity.toCalendarEvent(userFirstName: String?): CalendarEvent {
        // A class with a TBD start spans its whole day in the location's time zone, from midnight
        // to the next midnight.
        val (start, end) = when (val time = dateTime) {
            is ClassStartTime.StartDateTime -> time.startDateTime to time.endDateTime
            is ClassStartTime.TbdStart -> time.startDate.atStartOfDay(location.timeZoneId).let { it to it.plusDays(1) }
        }
        // The location joins only the non-empty names, giving "Main Studio, Downtown" or just
        // "Main Studio". Times are stored as epoch milliseconds along with the location's zone id.
        return CalendarEvent(
            title = if (userFirstName.isNullOrEmpty()) name else "$userFirstName: $name",
            description = description,
            location = listOf(location.siteName, location.locationName).filter { it.isNotEmpty() }.joinToString(", "),
            startMillis = start.toInstant().toEpochMilli(),
            endMillis = end.toInstant().toEpochMilli(),
            timeZone = location.timeZoneId.id,
        )
    }
}
