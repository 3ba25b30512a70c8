package app.dateformat

import app.model.ClassStartTime
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Texts for the length and the span of a class or visit. */
object TimeRangeFormatter {

    /** The length between [start] and [end], like "45 min" or "1 hr 15 min". */
    fun format(start: ZonedDateTime, end: ZonedDateTime): String =
        formatDurationRange(start, end, isDurationDescription = false)

    /** The length between the two times; [isDurationDescription] spells the units out ("1 hour 15 minutes"). */
    fun formatDurationRange(
        startDateTime: ZonedDateTime,
        endDateTime: ZonedDateTime,
        isDurationDescription: Boolean = false
    ): String {
        // toMinutes truncates, so seconds are dropped: 59 min 59 s shows as "59 min". An end
        // before the start gives negative parts: -75 minutes gives "-1 hr -15 min".
        val minutes = Duration.between(startDateTime, endDateTime).toMinutes()
        val hours = minutes / 60
        val rest = minutes % 60
        // Short units never change with the count; spelled-out units are singular only for exactly
        // 1: 61 minutes gives "1 hour 1 minute", 120 gives "2 hours".
        val hourUnit = if (isDurationDescription) (if (hours == 1L) "hour" else "hours") else "hr"
        val minuteUnit = if (isDurationDescription) (if (rest == 1L) "minute" else "minutes") else "min"
        return when {
            // Zero hours shows minutes only, so a zero-length range gives "0 min"; whole hours
            // leave the minutes out.
            hours == 0L -> "$rest $minuteUnit"
            rest == 0L -> "$hours $hourUnit"
            else -> "$hours $hourUnit $rest $minuteUnit"
        }
    }

    /** The span of the two times without a zone, like "6:00 PM - 7:00 PM". */
    fun formatTimeRange(startDateTime: ZonedDateTime, endDateTime: ZonedDateTime): String =
        DateRangeFormatter.formatZonedDateTimeRangeWithFormatter(startDateTime, endDateTime, showTimeZone = false).orEmpty()

    /** The date of [dateTime], like "Dec 14, 2026"; empty when it is not known. */
    fun formatDate(dateTime: ZonedDateTime?): String =
        dateTime?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)).orEmpty()

    /** The time of day of [dateTime], like "6:00 PM"; empty when it is not known. */
    fun formatTime(dateTime: ZonedDateTime?): String =
        dateTime?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)).orEmpty()

    /** When a class or visit takes place, like "Dec 14, 2026, 7:00 AM - 8:00 AM"; only its date while its time is TBD. */
    fun formatClassTime(time: ClassStartTime?): String = when (time) {
        is ClassStartTime.StartDateTime ->
            formatDate(time.startDateTime) + ", " + formatTimeRange(time.startDateTime, time.endDateTime)
        is ClassStartTime.TbdStart -> time.startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        // An unknown time gives empty text, like formatDate and formatTime.
        null -> ""
    }
}
