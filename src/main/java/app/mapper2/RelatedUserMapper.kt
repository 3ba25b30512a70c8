package app.mapper2

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.ProfileUser.RelatedUser2
import com.mindbodyonline.android.api.identity.model.RelatedUser

internal fun RelatedUser.toProfileRelation(): RelatedUser2 {
    return RelatedUser2(
        id = IdentityUserId.orEmpty(identityUserId()?.let { IdentityUserId.fromString(it) }),
        firstName = firstName() ?: "",
        lastName = lastName() ?: "",
        roleId = roleId() ?: ""
    )
}

internal fun List<RelatedUser>.toProfileRelations(): List<RelatedUser2> {
    return map { it.toProfileRelation() }
}
