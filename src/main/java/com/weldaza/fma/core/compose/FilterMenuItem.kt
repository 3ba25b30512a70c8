/*
 * A stateless filter action: the caller owns both the count and the click, and the badge is
 * redrawn from filtersApplied on each composition.
 */
package com.weldaza.fma.core.compose

import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R

/** A top bar's filter action, badged with the number of filters applied when there are any. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterMenuItem(filtersApplied: Int, onFilterClick: () -> Unit) {
    IconButton(onClick = onFilterClick) {
        // The badge lambda emits nothing for zero or a negative count, so no empty badge shows; a
        // count of 3 shows a badge reading 3.
        BadgedBox(badge = { if (filtersApplied > 0) Badge { Text(filtersApplied.toString()) } }) {
            // Tinted with onPrimary so the icon stands out against a primary-colored bar.
            Icon(
                imageVector = Icons.Outlined.FilterList,
                contentDescription = stringResource(R.string.menu_filter),
                tint = MaterialTheme.colors.onPrimary
            )
        }
    }
}
