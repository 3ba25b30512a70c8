package metrics

import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import app.model.ClassStartTime

/** The date and time a visit's performance metrics screen shows; a visit with no set time shows none. */
object MetricsDisplay {
    /**
     * A null from the formatter becomes an empty string, as does a TBD start.
     */
    fun displayDate(dateTime: ClassStartTime): String = when (dateTime) {
        is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateWithFormatter(
            dateTime.startDateTime,
            DateFormats.weekdayMonthDay()
        ).orEmpty()
        is ClassStartTime.TbdStart -> ""
    }

    /**
     * The time carries its zone, so a start in another zone reads unambiguously.
     */
    fun displayTimeWithZone(dateTime: ClassStartTime): String = when (dateTime) {
        is ClassStartTime.StartDateTime -> DateRangeFormatter.formatZonedDateTimeWithZone(dateTime.startDateTime).orEmpty()
        is ClassStartTime.TbdStart -> ""
    }
}
