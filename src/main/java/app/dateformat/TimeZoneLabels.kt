/*
 * Turns a time and a zone into the short zone name from the DateFormats zone formatter; every
 * overload ends in the ZonedDateTime one.
 */
package app.dateformat

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** Short time-zone names ("PST", "CET") shown beside a time. */
object TimeZoneLabels {

    fun timeZoneLabel(dateTime: LocalDateTime?, timeZoneId: String?): String? {
        // A missing time or a blank zone gives null, but an unknown zone id still throws from
        // ZoneId.of.
        if (dateTime == null || timeZoneId.isNullOrBlank()) return null
        return timeZoneLabel(dateTime.atZone(ZoneId.of(timeZoneId)))
    }

    fun timeZoneLabel(dateTime: ZonedDateTime): String? = DateFormats.timeZone().format(dateTime)

    fun zoneLabel(dateTime: ZonedDateTime): String? = timeZoneLabel(dateTime)

    fun zoneLabel(instant: Instant, timeZoneId: String): String? =
        timeZoneLabel(instant.atZone(ZoneId.of(timeZoneId)))
}
