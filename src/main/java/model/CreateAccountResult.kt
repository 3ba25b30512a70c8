package model

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** The identity account created: its user id and sign-in e-mail. */
data class CreateAccountResult(
    val identityUserId: IdentityUserId,
    val email: String,
)
