/*
 * Pairs a ProfileUser with a UserBusinessLink that may be null, as one value with data-class
 * equality and copy.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.familyaccounts.domain.UserBusinessLink
import com.weldaza.fma.feature.profile.domain.ProfileUser

@StabilityInferred(parameters = 0)
data class UserBusinessLinkResult(
    val identityInfo: ProfileUser,
    val businessLink: UserBusinessLink?,
)
