/*
 * Builds a book-screen top bar with a back action, a date-picker button that is always shown and,
 * when showFilter is true, a filter menu item. Every action just forwards to a lambda from the
 * caller, so the caller holds all the state.
 */
package com.weldaza.fma.feature.book

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Today
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.ActionButton
import com.weldaza.fma.core.compose.FilterMenuItem
import com.weldaza.fma.core.compose.TopBar

@Composable
fun FilterDatePickerToolbar(
    title: String,
    showFilter: Boolean,
    filtersApplied: Int = 0,
    onBack: () -> Unit = {},
    onFilterClick: () -> Unit = {},
    onDatePickerClick: () -> Unit = {},
) {
    TopBar(
        title = title,
        navigateBack = onBack,
        actions = {
            ActionButton(
                icon = Icons.Outlined.Today,
                contentDescription = stringResource(R.string.menu_date_picker),
                action = onDatePickerClick,
            )
            if (showFilter) {
                // filtersApplied is passed through unchanged, so the count shown is whatever the
                // caller supplies; when showFilter is false the value is ignored.
                FilterMenuItem(
                    filtersApplied = filtersApplied,
                    onFilterClick = onFilterClick,
                )
            }
        },
    )
}
