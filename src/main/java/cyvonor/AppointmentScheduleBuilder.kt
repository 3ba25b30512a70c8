package cyvonor

import app.model.StaffEntity
import com.weldaza.fma.feature.common.text.parseDate
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Time
import com.weldaza.fma.util.DateFormats
import com.mindbodyonline.connect.utils.time.FastDateFormat
import com.mindbodyonline.domain.AppointmentBookableTimes
import com.mindbodyonline.domain.apiModels.StaffBookableTimeRangesResponse
import dateformats.IsoFormats
import datetime.DateConverter
import java.util.Calendar
import java.util.Date

/**
 * Adds a schedule item to the list.
 */
private fun MutableList<ScheduleItem>.addScheduleItem(
    staff: Staff,
    sessionType: SessionType,
    firstBookableDate: Date?,
    finalEndDate: Date?,
    lastBookableDate: Date?,
    location: Location?,
    duration: Int,
    activeTimes: List<Long>,
) {
    // Null dates are stored as null strings. finalEndDate fills bookableEndDateTimeString, which
    // toTimes reads as its upper bound, and lastBookableDate fills endDateTimeString.
    add(
        ScheduleItem(
            staff = staff,
            sessionType = sessionType,
            startDateTimeString = firstBookableDate?.let { DateFormats.formatDateTime(it) },
            bookableEndDateTimeString = finalEndDate?.let { DateFormats.formatDateTime(it) },
            endDateTimeString = lastBookableDate?.let { DateFormats.formatDateTime(it) },
            location = location,
            staffDuration = duration,
            activeTimes = activeTimes,
        ),
    )
}

/**
 * Converts the active time strings to a list of times in milliseconds.
 */
private fun toMillisList(activeTimes: List<String>?): List<Long> =
    activeTimes.orEmpty().map { date ->
        date.parseDate(
            FastDateFormat.getInstance("HH:mm:ss"),
        )?.time ?: 0L
    }

/**
 * This method uses the time passed as startDate currentDate is at and generates the times for current
 * days using the start and end date times as a frame of reference. The start and end time bounds are
 * inclusive to allow for the last time to be displayed in the list.
 */
fun toTimes(scheduleItem: ScheduleItem): List<Time> {
    val times: MutableList<Time> = mutableListOf()

    val startDate = scheduleItem.startDateTimeString?.let {
        it.parseDate(
            IsoFormats.ISO_DATETIME_FORMAT,
        )
    }
    val endDate = scheduleItem.bookableEndDateTimeString?.let {
        it.parseDate(
            IsoFormats.ISO_DATETIME_FORMAT,
        )
    }
    // Output keeps the order of activeTimes. Each time is placed relative to startDate and kept
    // only inside the inclusive bounds.
    scheduleItem.activeTimes?.forEach {
        val resultTime = DateConverter.toDateWithTime(it, startDate)

        if (resultTime >= startDate && resultTime <= endDate) {
            val time = Time()
            time.dateTime = resultTime
            times.add(time)
        }
    }

    return times
}

/**
 * Returns the first time in [listOfBookableTimes] that is at or after [startDate].
 * - If [startDate] includes date info, only the time component is used for comparison.
 * - If multiple times match, the first one in the list is returned.
 * - Returns null if no time in the list is at or after [startDate].
 * - If [startDate] is null, the comparison uses a time of 0.
 *
 * @param startDate The date/time to find the next available time after.
 * @param listOfBookableTimes List of available times in milliseconds.
 * @return The first available time at or after [startDate], or null if none.
 */
private fun findNextBookableTime(
    startDate: Date?,
    listOfBookableTimes: List<Long>,
): Date? {
    // Formatting and re-parsing keeps only the time of day, so it can be compared with the
    // time-only millis from toMillisList.
    val timeString = startDate?.let { DateFormats.formatTime(it) }
    val startTimeStamp = timeString?.let { it.parseDate(IsoFormats.ISO_TIME_FORMAT) }?.time ?: 0L
    var bookableTime: Long? = null
    // The labelled run lets return@loop stop at the first match. Both checks together mean at or
    // after the start.
    run loop@{
        listOfBookableTimes.forEach {
            if (it == startTimeStamp) {
                bookableTime = it
                return@loop
            }
            if (it > startTimeStamp) {
                bookableTime = it
                return@loop
            }
        }
    }
    val bookTime = bookableTime ?: return null

    return DateConverter.toDateWithTime(bookTime, startDate)
}

/**
 * Converts a duration in minutes to milliseconds based on the current date.
 */
private fun durationMillis(duration: Int): Long {
    // Minutes are added as elapsed time, so 60 gives 3,600,000 ms. A negative duration gives a
    // negative result.
    val startDate = Calendar.getInstance()
    val endDate = startDate.clone() as Calendar
    endDate.add(Calendar.MINUTE, duration)

    return endDate.time.time - startDate.time.time
}

/**
 * Checks if the duration between [startDateTime] and [endDateTime] is at least [duration] milliseconds.
 */
private fun fitsDuration(
    startDateTime: Date?,
    endDateTime: Date?,
    duration: Long,
): Boolean {
    val currentBookTime = startDateTime?.time ?: 0
    val appointmentEndTime = endDateTime?.time ?: 0
    val maxPossibleDuration = appointmentEndTime - currentBookTime

    // A null start or end is false. Otherwise the span must cover the duration, e.g. 10:00 to
    // 10:30 fits 1,800,000 ms.
    return currentBookTime.toInt() != 0 &&
        appointmentEndTime.toInt() != 0 &&
        maxPossibleDuration >= duration
}

/**
 * Filters staff by appointments.
 */
fun AppointmentBookableTimes.filterStaffByAppointments(allStaffList: List<StaffEntity>): List<StaffEntity> {
    // String keys are parsed with toLong, so a non-numeric key throws. Ids with no matching staff
    // are dropped.
    val staffIdsWithAppointments = staffAppointmentTypes?.keys?.toList().orEmpty()

    return staffIdsWithAppointments.mapNotNull { id ->
        allStaffList.find { it.id == id.toLong() }
    }
}

/**
 * Converts a StaffBookableTimeRangesResponse to AppointmentBookableTimes.
 */
fun StaffBookableTimeRangesResponse.toAppointmentBookableTimes(location: Location) =
    AppointmentBookableTimes(
        location,
        staffAppointmentTypes,
        bookableTimeRanges,
        activeTimes,
    )

/**
 * Builds schedule items from each staff member's bookable time ranges.
 */
fun AppointmentBookableTimes.buildScheduleItems(
    sessionType: SessionType,
    allStaffList: List<StaffEntity>,
    isApptStartByBookTime: Boolean,
): List<ScheduleItem> {
    val list = mutableListOf<ScheduleItem>()
    val activeTimes = toMillisList(activeTimes)
    bookableTimeRanges?.forEach { (staffId, datesAndTimes) ->
        var listStaff = Staff().apply {
            id = staffId.toLong()
        }.let { staff ->
            val staffEntity = allStaffList.find {
                it.id == staff.id
            }
            // Staff missing from allStaffList keep only their id.
            staffEntity?.let {
                // Masked staff get an empty name, but first and last names are still copied.
                staff.name = if (staffEntity.isMaskStaff) "" else staffEntity.name
                staff.firstName = staffEntity.firstName
                staff.lastName = staffEntity.lastName
                staff.imageUrl = staffEntity.imageUrl
                staff.bio = staffEntity.bio
            }
            staff
        }

        // Uses the first appointment type of this staff. If there is none, the duration is 0.
        val appointmentDuration = staffAppointmentTypes
            ?.entries
            ?.firstOrNull { it.key == listStaff.id.toString() }
            ?.value
            ?.get(0)
            ?.duration
            ?: 0
        val durationTimeList = durationMillis(appointmentDuration)
        datesAndTimes?.forEach { timeItem ->
            timeItem.value?.forEach {
                val startDate = it.startDateTime.parseDate(
                    IsoFormats.ISO_DATETIME_FORMAT,
                )
                val endDate = it.endDateTime.parseDate(
                    IsoFormats.ISO_DATETIME_FORMAT,
                )

                // Book-time mode emits back-to-back slots. For example, 9:00 to 10:30 with 30
                // minutes and times every 15 minutes gives 9:00, 9:30 and 10:00.
                if (isApptStartByBookTime) {
                    var currentDate: Date? = startDate
                    while (true) {
                        currentDate = findNextBookableTime(currentDate, activeTimes)

                        if (currentDate == null) break

                        val apptEndDate = Date(currentDate.time + durationTimeList)

                        // A slot is kept only if it ends by the range end.
                        if (apptEndDate <= endDate) {
                            list.addScheduleItem(
                                staff = listStaff,
                                sessionType = sessionType,
                                firstBookableDate = currentDate,
                                finalEndDate = apptEndDate,
                                lastBookableDate = currentDate,
                                location = location,
                                duration = appointmentDuration,
                                activeTimes = activeTimes,
                            )
                        }
                        // Without the duration check, a zero duration would set currentDate to
                        // itself and loop forever.
                        if (apptEndDate.time >= (endDate?.time ?: 0) || durationTimeList <= 0) break
                        // The next search starts from the end of this appointment
                        currentDate = apptEndDate
                    }
                } else {
                    // Otherwise there is one item per range. The last bookable start is the range
                    // end minus the duration, e.g. 12:00 minus 60 minutes gives 11:00.
                    var date = findNextBookableTime(startDate, activeTimes)
                    val endDateTime = Date((endDate?.time ?: 0) - durationTimeList)
                    if (fitsDuration(date, endDate, durationTimeList)) {
                        list.addScheduleItem(
                            staff = listStaff,
                            sessionType = sessionType,
                            firstBookableDate = date,
                            finalEndDate = endDate,
                            lastBookableDate = endDateTime,
                            location = location,
                            duration = appointmentDuration,
                            activeTimes = activeTimes,
                        )
                    }
                }
            }
        }
    }

    return list
}
