package com.weldaza.fma.feature.book

import androidx.compose.runtime.Composable
import com.weldaza.fma.core.compose.theme.BmaTheme

/** The class detail's booking-status bar: the chip of the member's booking. */
internal fun ClassDetailFragmentOnViewCreatedClosure3x1x1(
    status: BookingStatus
): @Composable () -> Unit = {
    BmaTheme {
        // The same chip as the spots bar; only the status passed in decides what it says.
        BookingStatusChip(state = status)
    }
}
