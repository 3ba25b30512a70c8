package mappers

import app.model.ConnectUserProfile
import com.weldaza.fma.feature.common.text.capitalize
import com.weldaza.fma.feature.familyaccounts.presentation.UserIdentityState
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.mapper.fullName
import com.weldaza.fma.feature.profile.presentation.mapper.initials

/** The signed-in (custodian) user as the user picker shows him. */
internal fun ConnectUserProfile.toUserIdentityState(): UserIdentityState = UserIdentityState(
    userId = identityUserId,
    firstName = firstName,
    fullName = fullName(),
    initials = initials(),
    profileImageUrl = profileImageUrl,
    isRelated = false,
    isSelected = false,
)

/** A user related to the signed-in one (a family member) as the user picker shows him. */
internal fun ProfileUser.RelatedUser.toRelatedUserIdentityState(): UserIdentityState = UserIdentityState(
    userId = id,
    firstName = firstName,
    fullName = "${firstName.trim()} ${lastName.trim()}".trim(),
    initials = firstName.trim().capitalize() + lastName.trim().capitalize(),
    profileImageUrl = null,
    isRelated = true,
    isSelected = false,
)
