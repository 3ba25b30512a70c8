package app.dateformat

import java.time.ZonedDateTime

/** The time range of [start] to [end] with the label of their time zone, like "6:00 AM - 7:00 AM PDT". */
fun formatDateTimeRange(start: ZonedDateTime?, end: ZonedDateTime?): String? =
    DateRangeFormatter.formatDateTimeRange(start?.toLocalDateTime(), end?.toLocalDateTime(), start?.zone?.id)
