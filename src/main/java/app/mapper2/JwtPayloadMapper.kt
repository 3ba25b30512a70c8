/*
 * Builds the signed-in primary user's profile from an identity token payload, but only when the
 * payload carries the required fields.
 */
package app.mapper2

import com.weldaza.fma.core.data.remote.model.IdentityJwtPayload
import com.weldaza.fma.feature.authentication.domain.IdentityUserId.Companion.fromString
import com.weldaza.fma.feature.profile.domain.ProfileUser

fun IdentityJwtPayload?.toProfileUser(): ProfileUser.PrimaryUser? {
    // Any of these being null yields null. Checking them here lets the smart casts below pass them
    // on as non-null.
    return if (this == null || email == null || firstName == null || lastName == null) {
        // No authenticated user, or a required profile field is missing.
        null
    } else {
        // A missing subject becomes an empty string before it is converted to an id.
        ProfileUser.PrimaryUser(
            id = subject.orEmpty().fromString(),
            email = email,
            firstName = firstName,
            lastName = lastName,
        )
    }
}
