/*
 * Returns the lowercased enum name of the start's day of week, or null if either is null.
 */
package com.weldaza.fma.feature.book.presentation

import com.weldaza.fma.model.ScheduleItem

fun ScheduleItem.dayOfWeekName(): String? {
    return localStartDateTime?.dayOfWeek?.name?.lowercase()
}
