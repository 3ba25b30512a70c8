/*
 * Groups a title, message and ProfileAction into one immutable view item.
 */
package com.weldaza.fma.feature.profile.presentation

internal data class ProfileEmptyActionViewItem(
    val title: String,
    val message: String,
    val actionState: ProfileAction
)
