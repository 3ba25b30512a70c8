package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * UI state of a user identity: display fields, identity and selection/related flags.
 */
data class UserIdentityState(
    val userId: IdentityUserId,
    val firstName: String,
    val fullName: String,
    val initials: String,
    val profileImageUrl: String?,
    val isRelated: Boolean,
    val isSelected: Boolean
)
