package com.weldaza.fma.feature.profile.presentation

/** The editor's save menu item: shown, enabled, and whether the form's errors are to be shown. */
data class SaveButtonView(
    val isVisible: Boolean = true,
    val isEnabled: Boolean,
    val shouldShowErrorMessage: Boolean = false,
)
