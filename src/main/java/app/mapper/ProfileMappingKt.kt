package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedRelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.ProfileUser

fun ProfileUser.RelatedUser2.toProfileEntity(): CachedRelatedUserIdentityInfo {
    return CachedRelatedUserIdentityInfo(
        userId = userId.value,
        firstName = firstName,
        lastName = lastName,
        role = role
    )
}

fun List<ProfileUser.RelatedUser2>.toProfileEntities(): List<CachedRelatedUserIdentityInfo> {
    return map { it.toProfileEntity() }
}
