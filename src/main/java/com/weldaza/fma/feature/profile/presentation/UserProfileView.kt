package com.weldaza.fma.feature.profile.presentation

/**
 * View model for the user's profile
 */
data class UserProfileView(
    val initials: String,
    val fullName: String,
    val imageUrl: String,
)
