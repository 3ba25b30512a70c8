package util

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date

/** Formats dates of reviews and their responses for display, in the device's locale. */
class DateFormatter(private val formatter: DateTimeFormatter) {

    fun format(dateTime: ZonedDateTime): String = formatter.format(dateTime)

    /**
     * A Date is read in the device's current time zone, so the shown day can change with it.
     */
    fun format(date: Date): String = formatter.format(date.toInstant().atZone(ZoneId.systemDefault()))

    companion object {
        // MEDIUM localized style, date only, with no time of day.
        val default = DateFormatter(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
    }
}
