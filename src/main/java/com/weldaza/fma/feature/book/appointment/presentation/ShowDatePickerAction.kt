/*
 * Opens the date picker by setting the shared showDatePicker flag to true, and records a status
 * event with the staffSelection context.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.runtime.MutableState
import tracking.AnalyticsContext

class ShowDatePickerAction(
    private val showDatePicker: MutableState<Boolean>,
    private val fragment: AppointmentBookableItemsFragment
) : () -> Unit
{
    override fun invoke() {
        showDatePicker.value = true
        fragment.bookableTimesViewModel.trackStatus(AnalyticsContext.staffSelection)
    }
}
