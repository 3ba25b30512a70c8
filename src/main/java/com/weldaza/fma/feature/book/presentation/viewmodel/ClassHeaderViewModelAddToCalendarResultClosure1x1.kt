/*
 * Suspend closure that adds the class currently held in the view model's class LiveData to one
 * calendar and reports the outcome as a Boolean.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import calendar.AddToCalendarRequest

internal class ClassHeaderViewModelAddToCalendarResultClosure1x1(
    private val model: ClassHeaderViewModel,
    private val calendarId: Long,
    private val userFirstName: String,
) : suspend () -> Boolean {
    public override suspend fun invoke(): Boolean {
        val value = model.classLiveData.getValue()
        return if (value != null) {
            val list = listOf(value)
            // Success means execute returned a non-empty result; an empty result yields false.
            model.addClassesToCalendar.execute(
                AddToCalendarRequest(calendarId, list, userFirstName)
            ).isNotEmpty()
        } else {
            // No class loaded throws instead of returning false, so callers must expect the
            // exception.
            throw IllegalStateException("Class data is null")
        }
    }
}
