package com.weldaza.fma.feature.book

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme

/** The booked class's success bar: its add-to-calendar button, while the calendar can take the class. */
internal fun ClassDetailFragmentOnViewCreatedClosure5x1x1(
    state: BookingSuccessState,
    fragment: ClassDetailFragment
): @Composable () -> Unit = {
    BmaTheme {
        // When hasAddToCalendar is false, this bar draws nothing at all.
        if (state.hasAddToCalendar) {
            // The calendar prompt is raised through the header's view model, not opened here.
            TextButton(onClick = { fragment.viewModel.classHeaderViewModel.showCalendarPrompt() }) {
                Text(stringResource(R.string.add_to_calendar))
            }
        }
    }
}
