/*
 * Text slots for the staff picker dialog: its title and the labels of its confirm and dismiss
 * buttons.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R

@Composable
internal fun dialogTitle() {
    Text(text = stringResource(R.string.select_staff))
}

@Composable
internal fun confirmButtonText() {
    Text(text = stringResource(R.string.ok))
}

@Composable
internal fun dismissButtonText() {
    // Uses Android's built-in cancel string rather than an app resource.
    Text(text = stringResource(android.R.string.cancel))
}
