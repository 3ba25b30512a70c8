package dateformat

import java.time.format.DateTimeFormatter
import java.util.Locale

/** The REST APIs' local date-times ("2024-03-01T06:30:00"). */
val isoDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
