package params

import com.weldaza.fma.feature.profile.domain.ProfileUser

/** The user chosen to act for: a related user, or none for the signed-in user himself. */
class SelectUserEvent(val userIdentity: ProfileUser.RelatedUser?)
