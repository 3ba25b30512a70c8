package com.weldaza.fma.feature.profile.presentation.mapper

import app.model.ConnectUserProfile
import com.weldaza.fma.feature.common.text.capitalize

/**
 * Display name built from the trimmed first and last names; [initials] joins their capitalized forms.
 */
fun ConnectUserProfile.fullName(): String =
    "${firstName.trim()} ${lastName.trim()}".trim()

/**
 * Nothing separates the two trimmed parts, and blank names add nothing extra.
 */
fun ConnectUserProfile.initials(): String =
    firstName.trim().capitalize() + lastName.trim().capitalize()
