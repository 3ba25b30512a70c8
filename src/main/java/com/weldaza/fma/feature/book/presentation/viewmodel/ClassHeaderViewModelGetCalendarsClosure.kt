/*
 * Suspend block that fetches the user's calendars through the view model's use case and hands the
 * list to a callback.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import app.model.UserCalendarEntity

internal class ClassHeaderViewModelGetCalendarsClosure(
    private val callback: (List<UserCalendarEntity>) -> Unit,
    private val model: ClassHeaderViewModel,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused; the callback runs only if execute returns without
        // throwing.
        val calendars = model.getUserCalendars.execute()
        callback.invoke(calendars)
    }
}
