package request

/** The user gateway's answer to a created identity user: its id and e-mail. */
data class CreateIdentityUserResponse(
    val id: String?,
    val email: String?,
)
