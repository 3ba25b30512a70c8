package com.weldaza.fma.util

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * Start of month date of this date
 * ie. 29.01.2022 -> 01.01.2022
 */
internal fun LocalDate.startOfMonth() : LocalDate = withDayOfMonth(1)

// First day of this date's week, as defined by the default locale
internal fun LocalDate.startOfWeek(): LocalDate =
    with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1)

// Last day of this date's week, as defined by the default locale
internal fun LocalDate.endOfWeek(): LocalDate =
    with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 7)

/**
 * Return start of the next week relative to this date:
 * the day after the last day of this date's week.
 */
internal fun LocalDate.startOfNextWeek(): LocalDate = endOfWeek().plusDays(1)

/**
 * Only the date, hour, minute and second are replaced. The nanoseconds come from the current
 * clock, so the result lies between 23:59:59 and 23:59:59.999999999. Setting year, then month,
 * then day still ends on this date even if the current day is clamped along the way.
 */
internal fun LocalDate.endOfDayTime(): LocalDateTime {
    return LocalDateTime.now()
        .withYear(year)
        .withMonth(monthValue)
        .withDayOfMonth(dayOfMonth)
        .withHour(23)
        .withMinute(59)
        .withSecond(59)
}

/**
 * The nanoseconds also come from the current clock here, so the result can be just after 00:00:00.
 */
internal fun LocalDate.startOfDayTime(): LocalDateTime {
    return LocalDateTime.now()
        .withYear(year)
        .withMonth(monthValue)
        .withDayOfMonth(dayOfMonth)
        .withHour(0)
        .withMinute(0)
        .withSecond(0)
}
