package params

/** The e-mail to look an identity account up by. */
data class DoesUserExistsParams(val email: String)
