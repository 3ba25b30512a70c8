/*
 * Adds a Fragment extension that shows a bottom sheet holding the outside-radius title and message
 * and a dismiss button, stacked in a column with 16dp padding.
 */
package com.weldaza.fma.feature.location.util

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.weldaza.bsma.R

/** Tells the member that he must be at the studio to check in. */
fun Fragment.showOutsideCheckInRadiusBottomSheet() {
    showAsBottomSheet { hideBottomSheet ->
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.check_in_outside_radius_title))
            Text(stringResource(R.string.check_in_outside_radius_message))
            // The button gets the hide callback that showAsBottomSheet passes in, so dismissing
            // closes this sheet and touches no other state.
            TextButton(onClick = hideBottomSheet) {
                Text(stringResource(R.string.dismiss))
            }
        }
    }
}
