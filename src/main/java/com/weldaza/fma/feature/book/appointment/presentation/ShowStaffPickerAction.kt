/*
 * Handles the toolbar's filter click. When staff are known, it logs a staff-selection event with
 * the selected and total counts, then opens either the v3 bottom-sheet filter or the Compose staff
 * picker. When there are no staff, it shows a short error toast.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import app.analytics.Analytics
import app.analytics.trackStaffSelection
import tracking.AnalyticsContext
import com.weldaza.bsma.R
import com.weldaza.fma.core.flags.DevelopmentFlags

class ShowStaffPickerAction(
    private val fragment: AppointmentBookableItemsFragment,
    private val showStaffPicker: MutableState<Boolean>,
    private val view: ComposeView
) : () -> Unit
{
    override fun invoke() {
        // In the fragment, allStaff is filled when a StaffAvailability state arrives, so this path
        // is skipped until then.
        if (!fragment.filterViewModel.allStaff.isEmpty()) {
            trackStaffSelection(
                Analytics.ScreenNames.appointmentTimesScreenName,
                AnalyticsContext.staffSelection,
                fragment.filterViewModel.selectedStaff.size,
                fragment.filterViewModel.allStaff.size
            )
            if (DevelopmentFlags.APPOINTMENT_BOOKABLE_TIMES_LIST_V3.isEnabled) {
                fragment.showStaffFilterSheet()
            } else {
                showStaffPicker.value = true
            }
            return
        }
        Toast.makeText(view.context, fragment.getString(R.string.filter_error_message), Toast.LENGTH_SHORT).show()
    }
}
