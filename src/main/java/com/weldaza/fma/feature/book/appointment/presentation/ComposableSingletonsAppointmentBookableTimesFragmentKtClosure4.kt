/*
 * Supplies a composable content lambda that ignores the padding it receives. It fills the
 * available size with an empty-state view.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weldaza.fma.feature.common.composables.EmptyErrorIcons
import com.weldaza.fma.feature.common.composables.EmptyErrorView
import com.weldaza.fma.feature.common.composables.EmptyErrorViewState

internal object ComposableSingletonsAppointmentBookableTimesFragmentKtClosure4 : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(it: PaddingValues) {
        val modifier = Modifier.fillMaxSize()
        // The text and the block icon are fixed, so every invocation of this singleton renders the
        // same view regardless of input.
        val emptyErrorViewState = EmptyErrorViewState("No results found", EmptyErrorIcons.Block)
        EmptyErrorView(emptyErrorViewState, modifier)
    }
}
