package params

/** The studio (site) and visit to check the client in to. */
data class SignInRequest(val studioId: String, val visitId: Long)
