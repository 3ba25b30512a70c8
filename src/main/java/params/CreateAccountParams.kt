package params

/** A new identity account: its sign-in e-mail and password, the member's names and country. */
data class CreateAccountParams(
    val email: String,
    val password: String,
    val firstName: String,
    val lastName: String,
    val countryCode: String,
)
