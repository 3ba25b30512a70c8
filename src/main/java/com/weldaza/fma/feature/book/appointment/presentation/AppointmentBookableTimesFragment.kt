/*
 * Lays out a Material Scaffold with the given toolbar. The body box fills the space inside the
 * scaffold padding, draws the caller's content from the top start, and overlays the scaffold's
 * snackbar host at the bottom center. A LaunchedEffect receives the message state and the scaffold
 * state and runs a block defined elsewhere. It is keyed on the MutableState object itself, so it
 * restarts when a different state object is passed, not when the held message changes.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AppointmentBookableItemsLayout(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    snackBarMessage: MutableState<String?> = mutableStateOf(null),
    toolbar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit = {}
) {
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = toolbar
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // The padding the Box already applied is passed on again. Content that also pads
            // itself with it is inset twice.
            content(paddingValues)
            // The host comes after the content, so snackbars draw on top of it.
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
        LaunchedEffect(
            key1 = snackBarMessage,
            block = AppointmentBookableTimesFragmentAppointmentBookableItemsLayoutClosure1x2x1(
                snackBarMessage,
                scaffoldState
            )
        )
    }
}
