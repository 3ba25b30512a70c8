/*
 * Converts identity RelatedUser entries into profile RelatedUser values, one for each input and in
 * the same order.
 */
package app.mapper2

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.orEmpty
import com.weldaza.fma.feature.profile.domain.ProfileUser.RelatedUser as RelatedUser2
import com.mindbodyonline.android.api.identity.model.RelatedUser

/**
 * orEmpty is applied to the nullable result, so a missing identity id still passes through orEmpty
 * instead of staying null. Null names and a null role become empty strings.
 */
internal fun RelatedUser.toProfileRelation(): RelatedUser2 {
    return RelatedUser2(
        id = identityUserId()?.fromString().orEmpty(),
        firstName = firstName() ?: "",
        lastName = lastName() ?: "",
        role = roleId() ?: ""
    )
}

internal fun List<RelatedUser>.toProfileRelations(): List<RelatedUser2> {
    return map { it.toProfileRelation() }
}
