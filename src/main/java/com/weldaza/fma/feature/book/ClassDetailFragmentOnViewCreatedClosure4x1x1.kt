package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable
import com.weldaza.fma.core.compose.theme.BmaTheme

/** The class detail's spots bar: the chip of the class's open spots. */
internal fun ClassDetailFragmentOnViewCreatedClosure4x1x1(
    status: BookingStatus
): @Composable () -> Unit = {
    BmaTheme {
        // The same composable as the booking-status bar, driven by this status.
        BookingStatusChip(state = status)
    }
}
