/*
 * Lists the outcomes a login attempt can report. States that carry no data are singletons. The
 * migration, unauthorized and unknown errors are data classes that carry the details the caller
 * needs to handle them.
 */
package app.model

sealed class LoginResult {
    object LoginSuccess : LoginResult()
    object LoginInProgress : LoginResult()
    object LoginCancelled : LoginResult()

    data class LoginErrorManualMigration(
        private val username: String,
        private val firstName: String,
        private val lastName: String,
        private val countryCode: String
    ) : LoginResult() {
        override fun toString(): String {
            return "LoginErrorManualMigrationRequired(username=$username, firstName=$firstName, lastName=$lastName, countryCode=$countryCode)"
        }
    }

    data class LoginErrorMigration(
        val username: String,
        val firstName: String,
        val lastName: String,
        val countryCode: String
    ) : LoginResult() {
        override fun toString(): String {
            return "LoginErrorMigrationRequired(username=$username, firstName=$firstName, lastName=$lastName, countryCode=$countryCode)"
        }
    }

    object LoginRequired : LoginResult()
    object LoginNetworkError : LoginResult()
    /**
     * Even though it is private, this property still takes part in the generated equals, hashCode
     * and toString, so results with different attempt counts are not equal.
     */
    data class LoginErrorUnauthorized(private val remainingAttempts: Int) : LoginResult()
    data class LoginErrorUnknown(private val error: String) : LoginResult()
    object LoginLocked : LoginResult()
}
