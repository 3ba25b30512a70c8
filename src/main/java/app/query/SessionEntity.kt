package app.query

/**
 * A sign-in to turn into a stored session (AuthSessionRepository.saveSession): the member's credentials and the studio
 * (subscriber) they sign in at.
 */
data class SessionEntity(
    val username: String,
    val password: String,
    val subscriberId: Long?,
)
