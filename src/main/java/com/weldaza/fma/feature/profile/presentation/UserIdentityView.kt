/*
 * User identity for display, with a packed color int.
 */
package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

data class UserIdentityView(
    val fullName: String,
    val firstName: String,
    val lastName: String,
    @ColorInt val color: Int,
    val emailAddress: String?,
) {

    /**
     * Only null counts as absent; an empty string yields true.
     */
    val hasEmailAddress: Boolean
        get() = emailAddress != null
}
