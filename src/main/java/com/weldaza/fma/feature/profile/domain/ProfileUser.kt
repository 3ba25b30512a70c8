/*
 * Models a profile member as one of two closed variants, a primary user or a related user, so
 * callers can branch exhaustively with when while reading id, email and names from the shared
 * base.
 */
package com.weldaza.fma.feature.profile.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

sealed class ProfileUser(
    open val id: IdentityUserId,
    open val email: String,
    open val firstName: String,
    open val lastName: String
) {

    data class PrimaryUser(
        override val id: IdentityUserId,
        override val email: String,
        override val firstName: String,
        override val lastName: String
    ) : ProfileUser(id, email, firstName, lastName)

    /**
     * A related user also carries a role and may have no email, in which case email defaults to an
     * empty string.
     */
    data class RelatedUser(
        override val id: IdentityUserId,
        override val firstName: String,
        override val lastName: String,
        val role: String,
        override val email: String = ""
    ) : ProfileUser(id, email, firstName, lastName)
}
