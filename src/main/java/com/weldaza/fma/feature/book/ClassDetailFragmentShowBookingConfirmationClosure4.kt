/*
 * Shows the booking success dialog in the app theme. After successful feedback it marks the view
 * model as refreshing and then reloads the class details.
 */
package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable
import com.weldaza.fma.core.compose.theme.BmaTheme

internal class ClassDetailFragmentShowBookingConfirmationClosure4(
    private val confirmationDialogState: ConfirmationDialogState,
    private val fragment: ClassDetailFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = BmaTheme {
        BookingSuccessDialog(
            state = confirmationDialogState,
            navigation = ClassDetailFragmentShowBookingConfirmationClosure4x1x1(fragment),
            onFeedbackSuccess = {
                fragment.viewModel.setRefreshing(true)
                fragment.refreshClassDetailsFor()
            }
        )
    }
}
