/*
 * Maps the related users of a profile to cache rows, one row per user.
 */
package app.mapper

import com.weldaza.fma.core.data.cache.entities.CachedRelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.ProfileUser

/**
 * The id is unwrapped through its value, so the row holds the raw value and not the wrapper type.
 */
fun ProfileUser.RelatedUser.toProfileEntity(): CachedRelatedUserIdentityInfo {
    return CachedRelatedUserIdentityInfo(
        id = id.value,
        firstName = firstName,
        lastName = lastName,
        role = role
    )
}

/**
 * Order and length are kept.
 */
fun List<ProfileUser.RelatedUser>.toProfileEntities(): List<CachedRelatedUserIdentityInfo> {
    return map { it.toProfileEntity() }
}
