/*
 * Helpers for class lists: whether one class can still be booked, whether a list holds a booked or
 * waitlisted class, and padding a date map with empty days.
 */
package com.weldaza.fma.feature.book.classes

import java.time.LocalDate
import app.model.BookingStatus
import app.model.ClassEntity

fun ClassEntity.isAvailableToBook(): Boolean {
    return !isEnded && !isStarted
}

/**
 * A null or empty list never counts as restricted.
 */
fun List<ClassEntity>?.hasBookingRestriction(): Boolean {
    return !isNullOrEmpty() && any { classEntity ->
        val bookingRestriction = classEntity.bookabilityState
        bookingRestriction is BookingStatus.Booked || bookingRestriction is BookingStatus.Waitlisted
    }
}

// Puts an empty list for each day from startDate through endDate that has no entry yet
fun <T> MutableMap<LocalDate, List<T>>.fillMissingDates(
    startDate: LocalDate,
    endDate: LocalDate
) {
    var currentDay = startDate
    // The do-while runs at least once, so startDate gets an entry even when endDate is before it.
    do {
        if (!containsKey(currentDay)) this[currentDay] = emptyList()
        currentDay = currentDay.plusDays(1)
    } while (currentDay <= endDate)
}
