package datetime

import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date

object DateConverter {

    /** The day of [date] (today when null) at the time of day of [timeMillis]. */
    fun toDateWithTime(timeMillis: Long, date: Date?): Date {
        // Read and set in the device's time zone. E.g. 06:30:15.250 local on any day gives
        // 06:30:15.250 on the date's day.
        val time = Calendar.getInstance().apply { timeInMillis = timeMillis }
        return Calendar.getInstance().apply {
            // Without a date, the current moment's day is kept.
            if (date != null) this.time = date
            set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, time.get(Calendar.MINUTE))
            set(Calendar.SECOND, time.get(Calendar.SECOND))
            set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND))
        }.time
    }

    /** [dateTime] as a [Date]. */
    fun parse(dateTime: ZonedDateTime): Date = Date.from(dateTime.toInstant())
}
