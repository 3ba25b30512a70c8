/*
 * Turns nullable java.time values into display strings: single dates, date ranges, and
 * start-to-end time ranges with an optional time-zone label. Date helpers default to
 * DateFormats.shortDate() and time helpers to DateFormats.shortTime(). Every time-range entry
 * point, zoned or not, reduces its arguments to a LocalDateTime start, a LocalTime end and a zone
 * id string for formatDateTimeToTimeRangeWithFormatter. Single-time helpers reduce theirs the same
 * way for formatDateTimeWithZone. A null start gives null, and several methods turn a caught
 * formatting exception into null.
 */
package app.dateformat

import java.time.format.FormatStyle
import java.util.Locale
import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

object DateRangeFormatter {
    fun formatDateRange(first: LocalDate?, second: LocalDate?): String? {
        return formatDateRange(first, second, DateFormats.shortDate())
    }

    /**
     * Returns null when first is null, even if second is set. Both dates use the same formatter
     * and are joined only when their texts differ. With a M/d/yy pattern, 2016-11-17 and
     * 2016-11-18 give "11/17/16 - 11/18/16", while two dates that print alike give one. Only
     * DateTimeParseException is caught, which leaves the result null.
     */
    fun formatDateRange(
        first: LocalDate?,
        second: LocalDate?,
        dateFormat: DateTimeFormatter = DateFormats.shortDate()
    ): String? {
        var output: String? = null
        try {
            var firstStr: String? = if (first != null) dateFormat.format(first) else null
            val secondStr: String? = if (second != null) dateFormat.format(second) else null
            if (firstStr != null) {
                if (secondStr != null && firstStr != secondStr) {
                    firstStr = String.format("%s - %s", firstStr, secondStr)
                }
                output = firstStr
            }
        } catch (e: DateTimeParseException) {
        }

        return output
    }

    /**
     * Returns null for a null date. It also returns null when the formatter needs a field
     * LocalDate lacks, such as an hour, since that raises DateTimeException.
     */
    fun formatDate(date: LocalDate?, format: DateTimeFormatter): String? {
        return try {
            date?.format(format)
        } catch (e: DateTimeException) {
            null
        }
    }

    /**
     * The time is dropped first, so a formatter needing time fields yields null through
     * formatDate.
     */
    fun formatDateOfDateTime(dateTime: LocalDateTime?, format: DateTimeFormatter): String? {
        return formatDate(dateTime?.toLocalDate(), format)
    }

    /** The time of day of [dateTime] in the short style of the language [languageCode], like "6:00 PM". */
    fun formatTimeOfDateTime(dateTime: LocalDateTime?, languageCode: String): String? =
        dateTime?.toLocalTime()?.format(
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.forLanguageTag(languageCode))
        )

    fun formatZonedDate(zonedDateTime: ZonedDateTime?): String? {
        return formatZonedDateWithFormatter(zonedDateTime, DateFormats.shortDate())
    }

    /**
     * The date is read in the value's own zone, with no conversion.
     */
    fun formatZonedDateWithFormatter(
        zonedDateTime: ZonedDateTime?,
        format: DateTimeFormatter = DateFormats.shortDate()
    ): String? {
        return formatDate(zonedDateTime?.toLocalDate(), format)
    }

    fun formatDateTimeRange(
        dateTime1: LocalDateTime?,
        dateTime2: LocalDateTime?,
        timeZoneId: String?
    ): String? {
        return formatDateTimeRangeWithFormatter(
            dateTime1,
            dateTime2,
            timeZoneId,
            DateFormats.shortTime()
        )
    }

    /**
     * Only the clock time of dateTime2 is kept and its date is ignored. In an English short style,
     * 23:00 on one day to 01:00 the next prints "11:00 PM - 1:00 AM".
     */
    fun formatDateTimeRangeWithFormatter(
        dateTime1: LocalDateTime?,
        dateTime2: LocalDateTime?,
        timeZoneId: String? = null,
        timeFormatter: DateTimeFormatter = DateFormats.shortTime()
    ): String? {
        return formatDateTimeToTimeRangeWithFormatter(
            dateTime1,
            dateTime2?.toLocalTime(),
            timeZoneId,
            timeFormatter
        )
    }

    fun formatDateTimeToTimeRange(
        dateTime: LocalDateTime?,
        time: LocalTime?,
        timeZoneId: String?
    ): String? {
        return formatDateTimeToTimeRangeWithFormatter(
            dateTime,
            time,
            timeZoneId,
            DateFormats.shortTime()
        )
    }

    /**
     * Produces "start", "start label", "start - end" or "start - end label". When the end is null
     * or prints the same as the start, only the start is shown. The label comes from
     * TimeZoneLabels.timeZoneLabel for the start value and zone id. It is added once, after the
     * end, and left off when null or blank. For example, "6:00 PM", "7:30 PM" and label "EST" give
     * "6:00 PM - 7:30 PM EST".
     */
    fun formatDateTimeToTimeRangeWithFormatter(
        dateTime: LocalDateTime?,
        time: LocalTime?,
        timeZoneId: String? = null,
        timeFormatter: DateTimeFormatter = DateFormats.shortTime()
    ): String? {
        try {
            val timePartStartStr: String? = if (dateTime != null) timeFormatter.format(dateTime) else null
            val timePartEndStr: String? = if (time != null) timeFormatter.format(time) else null
            if (timePartStartStr != null) {
                val tzTextVal: String? = TimeZoneLabels.timeZoneLabel(dateTime, timeZoneId)
                return if (timePartEndStr == null || timePartStartStr == timePartEndStr) {
                    if (tzTextVal == null || tzTextVal.isBlank()) {
                        // nothing more to do here
                        timePartStartStr
                    } else {
                        String.format("%s %s", timePartStartStr, tzTextVal)
                    }
                } else {
                    if (tzTextVal != null && !tzTextVal.isBlank()) {
                        String.format(
                            "%s - %s %s",
                            timePartStartStr,
                            timePartEndStr,
                            tzTextVal
                        )
                    } else {
                        String.format("%s - %s", timePartStartStr, timePartEndStr)
                    }
                }
            }
        } catch (e: DateTimeParseException) {
        }

        return null
    }

    fun formatZonedDateTimeRange(
        zonedDateTime1: ZonedDateTime?,
        zonedDateTime2: ZonedDateTime?
    ): String? {
        return formatZonedDateTimeRangeWithFormatter(
            zonedDateTime1,
            zonedDateTime2,
            true,
            DateFormats.shortTime()
        )
    }

    fun formatZonedDateTimeRangeWithFormatter(
        zonedDateTime1: ZonedDateTime?,
        zonedDateTime2: ZonedDateTime?,
        showTimeZone: Boolean = true,
        timeFormatter: DateTimeFormatter = DateFormats.shortTime()
    ): String? {
        val dateTime1: LocalDateTime? = zonedDateTime1?.toLocalDateTime()
        // The end keeps its clock time in zonedDateTime2's own zone; it is not shifted into
        // zonedDateTime1's zone, which alone supplies the zone id.
        val time2: LocalTime? = zonedDateTime2?.toLocalTime()
        val timeZoneId: String? = if (showTimeZone) zonedDateTime1?.zone?.id else null

        return formatDateTimeToTimeRangeWithFormatter(
            dateTime1,
            time2,
            timeZoneId,
            timeFormatter
        )
    }

    /**
     * Gives the formatted time, plus a space and the label when the label is neither null nor
     * blank. Here the formatter comes before the zone id.
     */
    fun formatDateTimeWithZone(
        dateTime: LocalDateTime?,
        timeFormatter: DateTimeFormatter = DateFormats.shortTime(),
        timeZoneId: String? = null
    ): String? {
        try {
            val timePartStartStr: String? = if (dateTime != null) timeFormatter.format(dateTime) else null
            if (timePartStartStr != null) {
                val tzTextVal: String? = TimeZoneLabels.timeZoneLabel(dateTime, timeZoneId)
                if (tzTextVal == null || tzTextVal.isBlank()) {
                    // nothing more to do here
                    return timePartStartStr
                } else {
                    return String.format("%s %s", timePartStartStr, tzTextVal)
                }
            }
        } catch (e: DateTimeParseException) {
        }

        return null
    }

    fun formatZonedDateTimeWithZone(
        zonedDateTime: ZonedDateTime?,
        timeFormatter: DateTimeFormatter = DateFormats.shortTime(),
        showTimeZone: Boolean = true,
    ): String? {
        val dateTime1: LocalDateTime? = zonedDateTime?.toLocalDateTime()
        val timeZoneId: String? = if (showTimeZone) zonedDateTime?.zone?.id else null

        return formatDateTimeWithZone(
            dateTime1,
            timeFormatter,
            timeZoneId
        )
    }
}
