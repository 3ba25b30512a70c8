package com.weldaza.fma.feature.book

import androidx.compose.runtime.MutableState
import java.time.LocalDateTime

/** A start time's menu item: picks the [index]th of [listOfTimes] and closes the menu. */
internal class AppointmentStartTimeViewStartTimeViewClosure2x2x4x1x1(
    private val onTimeSelected: (LocalDateTime) -> Unit,
    private val listOfTimes: List<LocalDateTime>,
    private val index: Int,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Closes the menu before the callback; e.g. index 2 picks listOfTimes[2], and an index out of
     * range throws.
     */
    override fun invoke() {
        expanded.value = false
        onTimeSelected(listOfTimes[index])
    }
}
