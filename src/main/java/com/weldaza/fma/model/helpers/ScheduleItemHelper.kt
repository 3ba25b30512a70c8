@file:JvmName("ScheduleItemHelper")

package com.weldaza.fma.model.helpers

import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Time
import dateformats.IsoFormats.DATE_FORMAT
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Returns the list of active session times which exist within the given startDateTime and endDateTime.
 * @param startDateTime Event start time
 * @param endDateTime Event end time
 * @return times which exist between the startDateTime and the endDateTime
 */
private fun getActiveSessionTimesForItem(
    startDateTime: Date,
    endDateTime: Date,
    activeTimes: List<Time>
): List<Time> {
    // Results keep the order of activeTimes. Callers take index 0 and the last index as first and
    // last availability.
    val activeSessionTimesForItem = ArrayList<Time>()
    val activeTimesCalendar = GregorianCalendar()
    val startDateTimeCalendar = GregorianCalendar().apply { time = startDateTime }
    val endDateTimeCalendar = GregorianCalendar().apply { time = endDateTime }
    for (activeTime in activeTimes) {

        // Only the time of day counts, because the date fields are replaced by the start's date
        // below.
        activeTimesCalendar.time = activeTime.dateTime

        // Modify the activeTimes calendar to have the event year, month and day to allow for a comparison against
        // the event calendars.
        activeTimesCalendar[Calendar.YEAR] = startDateTimeCalendar[Calendar.YEAR]
        activeTimesCalendar[Calendar.MONTH] = startDateTimeCalendar[Calendar.MONTH]
        activeTimesCalendar[Calendar.DAY_OF_MONTH] = startDateTimeCalendar[Calendar.DAY_OF_MONTH]

        // Both bounds are inclusive. An end on a later day only matches times placed on the
        // start's day, so start 22:00 with end 02:00 keeps 22:00 to 23:59.
        if (activeTimesCalendar >= startDateTimeCalendar && activeTimesCalendar <= endDateTimeCalendar) {
            // A new Time is returned, so the caller's entries keep their original dates.
            val activeTimeToAdd = Time()
            activeTimeToAdd.dateTime = activeTimesCalendar.time
            activeSessionTimesForItem.add(activeTimeToAdd)
        }
    }
    return activeSessionTimesForItem
}

/**
 * Checks whether given startTime exists as a class time in the site's set of active times
 * @param activeTimes active times for the site for the given schedule item
 * @param startTime of the schedule item
 * @return whether schedule item start time exists as an active time
 */
private fun isActiveTime(
    activeTimes: List<Time>,
    startTime: Date
): Boolean {
    // A match needs the same date and time to the millisecond, so an equal time of day on another
    // date does not count.
    activeTimes.forEach {
        if (it.dateTime == startTime) {
            return true
        }
    }
    return false
}

fun List<ScheduleItem>.splitByTimeLength(
    activeTimes: List<Time>?,
    apptStartByBookTime: Boolean
): List<ScheduleItem> {
    val scheduleItems = ArrayList<ScheduleItem>()
    // Null or empty active times return an empty list, so every item is dropped rather than passed
    // through.
    if (activeTimes.isNullOrEmpty()) return scheduleItems
    for (originalScheduleItem in this) {
        val itemBuilder = originalScheduleItem.builder
        val originalItemBookableEnd = originalScheduleItem.bookableEndDateTime
        // No session type means a length of 0, which keeps the item whole below.
        val timeLength = originalScheduleItem.sessionType?.defaultTimeLength ?: 0
        // Minutes to milliseconds: 45 minutes gives 2,700,000.
        val timeLengthInMilli: Int = timeLength * 60 * 1000
        // Items missing a start or bookable end get no active times and are left out of the
        // result.
        val activeTimesForSession = if (originalScheduleItem.startDateTime != null && originalItemBookableEnd != null) {
            getActiveSessionTimesForItem(
                originalScheduleItem.startDateTime,
                originalItemBookableEnd,
                activeTimes
            )
        } else {
            ArrayList()
        }
        // Items with no active time inside their window produce nothing.
        if (activeTimesForSession.isNotEmpty()) {
            // compute first availability
            val firstTime = activeTimesForSession[0]
            // The item stays whole here. Its bookable end is clamped to the last active time, and
            // its end is the unclamped bookable end plus one session, e.g. 17:00 with 30 minutes
            // gives 17:30.
            if (!apptStartByBookTime) {
                originalScheduleItem.bookableEndDateTime?.let { _bookableEnd ->
                    val lastAvailableTime = activeTimesForSession[activeTimesForSession.size - 1].dateTime
                    if (_bookableEnd.after(lastAvailableTime)) {
                        itemBuilder.bookableEndDateTimeString = DATE_FORMAT.format(lastAvailableTime)
                    }
                    itemBuilder.endDateTimeString =
                        DATE_FORMAT.format(
                            Date(
                                originalScheduleItem.bookableEndDateTime.time + timeLengthInMilli
                            )
                        )
                }
                scheduleItems.add(itemBuilder.build())
                continue
            } else {
                // A zero length would never advance currentTime at the bottom of the loop, so the
                // while loop would never end.
                if (timeLengthInMilli <= 0) {
                    // without a time length the item cannot be split, so keep it whole
                    scheduleItems.add(itemBuilder.build())
                    continue
                }
                // Slots begin at the first active time on the item's day, not at the item's own
                // start.
                var currentTime = firstTime.dateTime
                val bookableEndTimeDateTime = originalScheduleItem.bookableEndDateTime
                while (currentTime <= bookableEndTimeDateTime) {
                    itemBuilder.startDateTimeString = DATE_FORMAT.format(currentTime)
                    var endDateTime = Date(currentTime.time + timeLengthInMilli)
                    itemBuilder.endDateTimeString = DATE_FORMAT.format(endDateTime)

                    // find active times between the start and end of schedule item
                    var activeTimesForItem = if (originalItemBookableEnd != null && originalItemBookableEnd.before(endDateTime)) {
                        // aggregate active times up to bookable end
                        getActiveSessionTimesForItem(
                            currentTime,
                            originalItemBookableEnd,
                            activeTimesForSession
                        )
                    } else {
                        getActiveSessionTimesForItem(
                            currentTime,
                            endDateTime,
                            activeTimesForSession
                        )
                    }

                    // A slot with no active time adds no item, but the loop still advances one
                    // length.
                    if (activeTimesForItem.isNotEmpty()) {
                        // if first active time is not current time
                        val firstActiveTime = activeTimesForItem[0]
                        // the slot start before it is moved to the first active time
                        val requestedStartTime = currentTime
                        // in case the start date time isn't an active time, default it to the first active time
                        if (currentTime.before(firstActiveTime.dateTime)) {
                            currentTime = firstActiveTime.dateTime
                            itemBuilder.startDateTimeString = DATE_FORMAT.format(currentTime)
                            endDateTime = Date(currentTime.time + timeLengthInMilli)
                            itemBuilder.endDateTimeString = DATE_FORMAT.format(endDateTime)
                            // find active times between the start and end of schedule item
                            val firstActivePlusOneTime = firstActiveTime.dateTime
                            // This is recomputed from the moved start to the new end and is not
                            // clipped at the bookable end.
                            val activeTimesAtStartTime = getActiveSessionTimesForItem(
                                firstActivePlusOneTime,
                                endDateTime,
                                activeTimesForSession
                            )
                            activeTimesForItem = activeTimesAtStartTime
                        }

                        // Window ends are inclusive. For 9:00–9:30 with times every 15 minutes,
                        // the last time is 9:30, which also begins the next slot.
                        val lastAvailableTime = activeTimesForItem[activeTimesForItem.size -1].dateTime
                        // compute last availability
                        if (originalScheduleItem.bookableEndDateTime != null &&
                            originalScheduleItem.bookableEndDateTime >= lastAvailableTime) {
                            itemBuilder.bookableEndDateTimeString = DATE_FORMAT.format(lastAvailableTime)
                        } else {
                            // If the last active time lies after the item's bookable end, the
                            // slot's bookable end falls back to its start before any move.
                            itemBuilder.bookableEndDateTimeString = DATE_FORMAT.format(requestedStartTime)
                        }
                        scheduleItems.add(itemBuilder.build())
                    }
                    // Steps from the possibly moved start, so later slots keep the shifted
                    // alignment.
                    currentTime = Date(currentTime.time + timeLengthInMilli)
                }
            }
        }
    }
    return scheduleItems
}
