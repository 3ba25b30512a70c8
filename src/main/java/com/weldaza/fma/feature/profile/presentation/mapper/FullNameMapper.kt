/*
 * Builds the identity view for a profile user. When the formatted full name is the empty marker,
 * it swaps in a placeholder name and color supplied by the caller.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import androidx.annotation.ColorInt
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.UserIdentityView
import formatting.FullNameFormatter

internal fun ProfileUser.toFullNameField(
    emptyFullName: String,
    @ColorInt emptyFullNameColor: Int,
    @ColorInt fullNameColor: Int,
): UserIdentityView {
    // Only an exact "N/A N/A" result counts as empty. In that case the email is left null, while
    // the first and last names still pass through unchanged.
    return if (FullNameFormatter.formatFullName(this) == "N/A N/A") {
        UserIdentityView(
            fullName = emptyFullName,
            firstName = firstName,
            lastName = lastName,
            color = emptyFullNameColor,
            emailAddress = null,
        )
    } else {
        UserIdentityView(
            fullName = FullNameFormatter.formatFullName(this),
            firstName = firstName,
            lastName = lastName,
            color = fullNameColor,
            emailAddress = email,
        )
    }
}
