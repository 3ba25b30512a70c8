package params

/** The address to send an account's verification e-mail to. */
data class RequestVerificationEmailParam(val email: String)
