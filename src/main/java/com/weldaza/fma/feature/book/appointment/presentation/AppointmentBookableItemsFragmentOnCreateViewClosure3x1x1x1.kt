/*
 * Renders the screen's toolbar and wires the back, filter and date-picker clicks to action
 * objects. Those objects share the fragment and the two MutableState flags with the enclosing
 * composition.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.feature.book.FilterDatePickerToolbar

class AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x1(
    private val fragment: AppointmentBookableItemsFragment,
    private val showFilter: Boolean,
    private val showStaffPicker: MutableState<Boolean>,
    private val view: ComposeView,
    private val showDatePicker: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The title falls back to the action_book string while sessionType is null, and the filter
        // badge shows 0 until selectedStaffCount emits.
        FilterDatePickerToolbar(
            title = fragment.bookableTimesViewModel.sessionType?.name ?: stringResource(R.string.action_book),
            showFilter = showFilter,
            filtersApplied = fragment.filterViewModel.selectedStaffCount.observeAsState().value ?: 0,
            onBack = AppointmentBookableItemsFragmentOnCreateViewClosure3x1x1x1x1(fragment),
            onFilterClick = ShowStaffPickerAction(fragment, showStaffPicker, view),
            onDatePickerClick = ShowDatePickerAction(showDatePicker, fragment)
        )
    }
}
