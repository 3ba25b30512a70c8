package request

/** Asks for a verification email to be sent to [email] for the studio site [siteId]. */
data class VerificationEmailRequest(
    val email: String,
    val siteId: Long,
)
