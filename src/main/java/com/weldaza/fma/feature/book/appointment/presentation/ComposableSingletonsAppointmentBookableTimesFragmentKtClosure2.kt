/*
 * Provides a composable content lambda that takes scaffold padding and draws nothing.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppointmentBookableTimesFragmentKtClosure2 : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {
    }
}
