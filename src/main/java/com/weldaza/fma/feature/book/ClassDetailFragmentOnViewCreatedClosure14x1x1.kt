/*
 * Shows the member's reserved spot from `classAttendeeViewModel.label`, themed with `BmaTheme`.
 */
package com.weldaza.fma.feature.book

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.theme.BmaTheme

/** The instructor card's action: the member's reserved spot, when he has one. */
internal fun ClassDetailFragmentOnViewCreatedClosure14x1x1(
    fragment: ClassDetailFragment
): @Composable () -> Unit = {
    BmaTheme {
        // `observeAsState` recomposes this block on each label change; the value is null until the
        // LiveData has one.
        val spot = fragment.viewModel.classAttendeeViewModel.label.observeAsState().value
        // A null or empty label shows nothing at all.
        if (!spot.isNullOrEmpty()) {
            // The spot is placed into the `spot_changed` text.
            Text(stringResource(R.string.spot_changed, spot))
        }
    }
}
