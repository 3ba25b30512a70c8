package request

/** The user gateway's request for a new identity user at the studio (subscriber) [subscriberId]. */
data class CreateIdentityUserRequest(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
    val subscriberId: Long,
)
