package model

/** Why the identity server refused to create an account. */
sealed class AuthError {
    /** It answered nothing. */
    object MissingResponse : AuthError()

    /** The e-mail already has an account. */
    object UserAlreadyExists : AuthError()

    /** The password breaks the server's rules. */
    object InvalidPassword : AuthError()

    /** Another problem, by its RFC 7807 type. */
    data class Unknown(val type: String?) : AuthError()
}
