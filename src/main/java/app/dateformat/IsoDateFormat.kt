package app.dateformat

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The local day of [dateTime] as an ISO date ("2026-03-04"). */
fun formatIsoDate(dateTime: ZonedDateTime): String = dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE)
